/*
 * Attaches DeviceDetailFragment's twelve views from a layout root to its fields and releases them.
 * The back image and the service record row also get click listeners that forward to the
 * fragment's single onClick, which dispatches on the view id. Unbind clears the fields but leaves
 * those listeners on the views.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class DeviceDetailFragment$$ViewBinder<T extends DeviceDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivDeviceImg, "field 'ivDeviceImg'");
    target.ivDeviceImg = finder.castView(view, R.id.ivDeviceImg, "field 'ivDeviceImg'");
    // The description names the method as well, because this view is both stored and given a click
    // listener.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // ButterKnife's debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivQRCode, "field 'ivQRCode'");
    target.ivQRCode = finder.castView(view, R.id.ivQRCode, "field 'ivQRCode'");
    view = finder.findRequiredView(source, R.id.rlHead, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rlHead, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tvDeviceName, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tvDeviceName, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tvDeviceCategoty, "field 'tvDeviceCategoty'");
    target.tvDeviceCategoty = finder.castView(view, R.id.tvDeviceCategoty, "field 'tvDeviceCategoty'");
    view = finder.findRequiredView(source, R.id.tvDeviceType, "field 'tvDeviceType'");
    target.tvDeviceType = finder.castView(view, R.id.tvDeviceType, "field 'tvDeviceType'");
    view = finder.findRequiredView(source, R.id.tvProduce, "field 'tvProduce'");
    target.tvProduce = finder.castView(view, R.id.tvProduce, "field 'tvProduce'");
    view = finder.findRequiredView(source, R.id.tvProduceTime, "field 'tvProduceTime'");
    target.tvProduceTime = finder.castView(view, R.id.tvProduceTime, "field 'tvProduceTime'");
    view = finder.findRequiredView(source, R.id.tvNextRepairTime, "field 'tvNextRepairTime'");
    target.tvNextRepairTime = finder.castView(view, R.id.tvNextRepairTime, "field 'tvNextRepairTime'");
    view = finder.findRequiredView(source, R.id.tvSn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tvSn, "field 'tvSn'");
    // Same pattern as the back image: the row is stored, and its clicks go to onClick, where the
    // id selects the service record branch.
    view = finder.findRequiredView(source, R.id.llServiceRecord, "field 'llServiceRecord' and method 'onClick'");
    target.llServiceRecord = finder.castView(view, R.id.llServiceRecord, "field 'llServiceRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields; the view tree itself, with its listeners, is left as it is.
    target.ivDeviceImg = null;
    target.ivBack = null;
    target.ivQRCode = null;
    target.rlHead = null;
    target.tvDeviceName = null;
    target.tvDeviceCategoty = null;
    target.tvDeviceType = null;
    target.tvProduce = null;
    target.tvProduceTime = null;
    target.tvNextRepairTime = null;
    target.tvSn = null;
    target.llServiceRecord = null;
  }
}
