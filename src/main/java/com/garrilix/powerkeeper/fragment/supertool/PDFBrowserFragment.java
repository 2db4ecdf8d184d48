/*
 * Opens a local PDF read-only with PdfRenderer and shows one page at a time as a bitmap, with an
 * "n/total" label. The renderer is opened in onCreateView, shared by showPage and closed in
 * onDestroyView. pageIndex holds the current page, and the two buttons move it by one. If the file
 * can't be opened, both buttons are disabled and a toast is shown.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF file at the given local path one page at a time (PdfRenderer), with previous and
 * next page buttons.
 */
public class PDFBrowserFragment extends Fragment {
    /**
     * Argument keys; only param1, the file path, is read back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onCreate; onCreateView builds a File from it, so it must have been passed in.
     */
    private String mFilePath;
    private PdfRenderer renderer;
    /**
     * Zero-based index of the page on screen, updated by showPage.
     */
    private int pageIndex;
    private ImageView ivPage;
    private TextView tvPage;
    private Button btnPrevPage;
    private Button btnNextPage;

    public static PDFBrowserFragment newInstance(String filePath, String param2) {
        PDFBrowserFragment fragment = new PDFBrowserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, filePath);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFilePath = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_browser, container, false);
        GeneralHeadLayout generalHeadLayout = (GeneralHeadLayout) view.findViewById(R.id.generalHeadLayout);
        ivPage = (ImageView) view.findViewById(R.id.ivPage);
        tvPage = (TextView) view.findViewById(R.id.tvPage);
        btnPrevPage = (Button) view.findViewById(R.id.btnPrevPage);
        btnNextPage = (Button) view.findViewById(R.id.btnNextPage);
        File file = new File(mFilePath);
        generalHeadLayout.setTitle(file.getName());
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        btnPrevPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex - 1);
            }
        });
        btnNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex + 1);
            }
        });
        try {
            // A missing file or a file that is not a PDF raises an IOException here, which is
            // caught below; the renderer takes ownership of the descriptor and closes it with
            // itself.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            showPage(0);
        } catch (IOException e) {
            btnPrevPage.setEnabled(false);
            btnNextPage.setEnabled(false);
            Toast.makeText(getActivity(), "无法打开文件", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Renders page index (0-based) at the screen density, on white.
     */
    private void showPage(int index) {
        pageIndex = index;
        // PdfRenderer allows one open page at a time, so the page is closed as soon as it is
        // rendered.
        PdfRenderer.Page page = renderer.openPage(index);
        // Page size is in points; scaling by density, a 595×842 page at density 2.0 gives a
        // 1190×1684 bitmap.
        float scale = getResources().getDisplayMetrics().density;
        Bitmap bitmap = Bitmap.createBitmap((int) (page.getWidth() * scale), (int) (page.getHeight() * scale), Bitmap.Config.ARGB_8888);
        // Rendering leaves unpainted areas transparent, so the bitmap is filled with white first.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        ivPage.setImageBitmap(bitmap);
        tvPage.setText((index + 1) + "/" + renderer.getPageCount());
        // These states keep the next index within 0..count−1, which openPage requires; e.g. with 3
        // pages, at index 2 only "previous" stays enabled.
        btnPrevPage.setEnabled(index > 0);
        btnNextPage.setEnabled(index < renderer.getPageCount() - 1);
    }

    @Override
    public void onDestroyView() {
        // Null when the file failed to open.
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroyView();
    }
}
