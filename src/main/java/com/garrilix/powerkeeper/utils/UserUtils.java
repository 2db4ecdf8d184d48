/*
 * Keeps the logged-in user as Gson JSON in one entry of the private "user" preferences file;
 * saving, updating, reading and logging out all act on that single entry. loginValid checks the
 * same entry through the application context and opens the login screen when it is absent. The
 * phone check is a plain regex match.
 */
package com.garrilix.powerkeeper.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garrilix.powerkeeper.RApplication;
import com.garrilix.powerkeeper.entity.User;
import com.garrilix.powerkeeper.ui.user.LoginActivity;
import com.google.gson.Gson;

import java.util.regex.Pattern;

/**
 * The logged-in user, kept as JSON in SharedPreferences so it survives restarts.
 */
public class UserUtils {

    private static final String PREFS = "user";
    private static final String KEY_USER = "user";
    private static final Gson GSON = new Gson();
    /**
     * Matches "13812345678" but not "12812345678" (second digit 2) or "+8613812345678" (prefix not
     * allowed).
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public interface LoginValidListener {
        void checker(boolean valid);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Null when nobody is logged in.
     */
    public static User getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : GSON.fromJson(json, User.class);
    }

    public static void saveUser(Context context, User user) {
        // apply() changes the in-memory preferences at once and writes to disk later, so a getUser
        // right after this sees the new user; the whole stored record is replaced.
        prefs(context).edit().putString(KEY_USER, GSON.toJson(user)).apply();
    }

    public static void updateUser(Context context, User user) {
        saveUser(context, user);
    }

    public static void logOut(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    /**
     * Without a stored user the login screen is opened and the listener hears false.
     */
    public static void loginValid(LoginValidListener listener) {
        Context context = RApplication.getContext();
        boolean valid = getUser(context) != null;
        if (!valid) {
            Intent intent = new Intent(context, LoginActivity.class);
            // The application context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The listener hears the result at once; a false result does not wait for the login screen
        // to finish.
        if (listener != null) {
            listener.checker(valid);
        }
    }

    /**
     * Mainland-China mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
