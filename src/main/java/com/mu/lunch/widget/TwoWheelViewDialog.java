/*
 * Shows a two-wheel range picker whose bounds come from the fragment arguments, and posts the
 * chosen pair as a WheelViewEvent on the default EventBus when confirmed. onViewCreated reads the
 * arguments and then calls initWheelView. That method fills the first wheel with the range and
 * wires listeners on both wheels. Each selection on the first wheel rebuilds the second wheel's
 * list so that it starts at the chosen value. wheel1Value and wheel2Value hold the current picks.
 * The scrolling flags, shared by both listeners and the confirm handler, stop confirmation while
 * either wheel is moving.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPickerSec;
import com.aigestudio.wheelpicker.view.WheelCrossSecPicker;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFullScreenTransprentDialogFragment;
import com.mu.lunch.base.event.WheelViewEvent;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.greenrobot.eventbus.EventBus;

public class TwoWheelViewDialog extends BaseFullScreenTransprentDialogFragment {

  protected static final String TAG = "WheelViewDialog";
  public static final String ARGS_TYPE = "args_type";
  public static final String ARGS_MIN_VALUE = "args_min_value";
  public static final String ARGS_MAX_VALUE = "args_max_value";
  public static final String ARGS_NEED_UNLIMIT = "args_need_unlimit";
  public static final String ARGS_GROUP = "args_group";

  public static final String ARGS_UNIT = "args_unit";

  public static final int GROUP_PERSONAL_INFO = 0;
  public static final int GROUP_SPOUCE_CRITERIA = 1;
  public static final int GROUP_FILTER = 2;

  public static final int NO_NEED_UNLIMIT = 0;
  public static final int NEED_UNLIMIT = 1;

  @BindView(R.id.wheelView1) WheelCrossSecPicker wheelView1;
  @BindView(R.id.wheelView2) WheelCrossSecPicker wheelView2;

  @BindView(R.id.tv_cancel)TextView tv_cancel;
  @BindView(R.id.tv_confirm) TextView tv_confirm;

  protected int currentPosition1;

  protected int currentPosition2;

  /**
   * Combined flag: true while either wheel is moving, recomputed from scrolling1 and scrolling2 on
   * every scroll-state callback.
   */
  protected boolean scrolling = false;
  private boolean scrolling1 = false;
  private boolean scrolling2 = false;
  protected String unit = "";

  protected int type;
  protected int minValue;
  protected int maxValue;
  protected int needNnLimit;
  private int group;

  protected WheelViewTextAdapter wheelViewDataAdapter1;

  protected WheelViewTextAdapter wheelViewDataAdapter2;

  protected ArrayList<String> wheelView1Datas = new ArrayList<>();
  protected ArrayList<String> wheelView2Datas = new ArrayList<>();


  /**
   * These are the exact strings put into the event on confirm. They are updated by the listeners
   * and by updateWheelView2, so they always mirror the wheels' current items.
   */
  private String wheel1Value = "";
  private String wheel2Value = "";

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_wheel_view, container, false);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @OnClick({ R.id.tv_cancel, R.id.tv_confirm })
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        dismiss();
        break;
      case R.id.tv_confirm:
        // A confirm tap while a wheel is still moving is dropped rather than queued. The dialog
        // stays open and the user must tap again once the wheels settle.
        if (!scrolling) {
          WheelViewEvent wheelViewEvent = new WheelViewEvent(group, type, wheel1Value, wheel2Value);
          EventBus.getDefault().post(wheelViewEvent);
          dismiss();
        }
        break;
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Both wheels get the same spacing and nine visible rows so their items line up side by side.
    int itemLarge = (int) getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
    wheelView1.setItemSpace(itemLarge);
    wheelView2.setItemSpace(itemLarge);
    wheelView1.setItemCount(9);
    wheelView2.setItemCount(9);
    // If there are no arguments, the NullPointerException is caught and the fields keep their
    // defaults (0, and unit ""). A missing ARGS_UNIT key makes unit null, which the adapter's
    // TextUtils.isEmpty check tolerates.
    try {
      type = getArguments().getInt(ARGS_TYPE);
      minValue = getArguments().getInt(ARGS_MIN_VALUE);
      maxValue = getArguments().getInt(ARGS_MAX_VALUE);
      needNnLimit = getArguments().getInt(ARGS_NEED_UNLIMIT);
      group = getArguments().getInt(ARGS_GROUP);
      unit = getArguments().getString(ARGS_UNIT);
    } catch (Exception e) {
      e.printStackTrace();
    }
    initWheelView();
  }

  /**
   * Appends every integer from min to max inclusive as a string, without clearing result. For
   * example, 3 and 5 add "3", "4", "5", and min greater than max adds nothing.
   */
  public void buildWheelData(int min, int max, ArrayList<String> result) {
    for (int i = min; i <= max; i++) {
      result.add(i + "");
    }
  }

  /**
   * 初始化wheelView
   */
  protected void initWheelView() {
    wheelView1Datas.clear();
    wheelView2Datas.clear();
    // Example with min 150 and max 200: with NEED_UNLIMIT, wheel 1 is [unlimit label,
    // "150".."200"] and wheel 2 starts empty. Otherwise both wheels start as "150".."200".
    if (needNnLimit == NEED_UNLIMIT) {
      wheelView1Datas.add(getString(R.string.criteria_unlimit));
    } else {
      buildWheelData(minValue, maxValue, wheelView2Datas);
    }
    buildWheelData(minValue, maxValue, wheelView1Datas);
    wheelView1.setData(wheelView1Datas);

    wheelView2.setOnWheelChangeListener(new AbstractWheelPickerSec.SimpleWheelChangeListener() {
      @Override
      public void onWheelSelected(int itemIndex, String itemData) {
        // Ignores selection callbacks that arrive after the fragment has lost its activity or
        // while it is finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        wheel2Value = itemData;
      }

      @Override public void onWheelScrollStateChanged(int state) {
        // Any non-zero scroll state counts as moving; confirm is re-enabled only once both wheels
        // are in the idle state 0.
        if (state != 0) {
          scrolling2 = true;
        } else {
          scrolling2 = false;
        }
        scrolling = scrolling1 || scrolling2;
      }
    });
    wheelView1.setOnWheelChangeListener(new AbstractWheelPickerSec.SimpleWheelChangeListener() {
      @Override public void onWheelScrollStateChanged(int state) {
        if (state != 0) {
          scrolling1 = true;
        } else {
          scrolling1 = false;
        }
        scrolling = scrolling1 || scrolling2;
      }

      @Override
      public void onWheelSelected(int itemIndex, String itemData) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        wheel1Value = itemData;
        // Wheel 2 is rebuilt from the picked value up to maxValue. Picking "170" with max 200
        // gives "170".."200", so the second value can never be below the first. Picking the
        // literal label leaves the list empty, which hides wheel 2.
        wheelView2Datas.clear();
        if (!itemData.equals("不限")) {
          Integer min = Integer.parseInt(itemData);
          buildWheelData(min, maxValue, wheelView2Datas);
        }
        updateWheelView2(wheelView2, wheelView2Datas, itemIndex);
      }
    });
    // Puts wheel 1 at its first item and syncs wheel 2 and both values to it, without waiting for
    // a selection callback.
    wheelView1.setItemIndex(0);
    wheel1Value = wheelView1Datas.get(0);
    updateWheelView2(wheelView2, wheelView2Datas, 0);
  }

  protected void updateWheelView2(WheelCrossSecPicker wheelView2, ArrayList<String> datas,
      int position) {
    // An empty list gets a "" placeholder so that get(0) below succeeds and wheel2Value becomes
    // "". The wheel is made INVISIBLE, keeping its layout space, and its data is not replaced in
    // this branch.
    if (datas.isEmpty()) {
      datas.add("");
      wheelView2.setVisibility(View.INVISIBLE);
    } else {
      wheelView2.setVisibility(View.VISIBLE);
      wheelView2.setData(datas);
    }
    wheelView2.setItemIndex(0);
    wheel2Value = datas.get(0);
    wheelView2.invalidate();
  }

  /**
   * Text adapter over a list of strings, inflating dialog_item_wheelview and showing the dialog's
   * unit next to each value.
   */
  protected class WheelViewTextAdapter extends AbstractWheelTextAdapter {

    private ArrayList<String> wheelViewDatas;

    public WheelViewTextAdapter(Context context, ArrayList<String> wheelViewDatas) {
      super(context, R.layout.dialog_item_wheelview, NO_RESOURCE);
      this.wheelViewDatas = wheelViewDatas;
      setItemTextResource(R.id.tv_value);
    }

    @Override
    public int getItemsCount() {
      return wheelViewDatas.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
      return wheelViewDatas.get(index);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
      View view = super.getItem(index, convertView, parent);
      TextView tv_unit = view.findViewById(R.id.tv_unit);
      TextView tv_value = view.findViewById(R.id.tv_value);

      // The unit view is shown only when a unit string was supplied.
      if (TextUtils.isEmpty(unit)) {
        tv_unit.setVisibility(View.GONE);
      } else {
        tv_unit.setVisibility(View.VISIBLE);
        tv_unit.setText(unit);
      }

      // The unlimit label is not a number, so it is shown without the unit.
      if (getString(R.string.criteria_unlimit).equals(tv_value.getText().toString())) {
        tv_unit.setVisibility(View.GONE);
      }
      return view;
    }

  }
}
