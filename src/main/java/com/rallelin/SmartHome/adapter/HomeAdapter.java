/*
 * Binds each FamilyDevice to a device_list_item row, showing its name, "brand|category", a
 * thumbnail that follows the day or night theme, and a state that is working, standby or offline.
 * Only rows for working devices show a power button. The button opens a confirm dialog, and
 * confirming calls turnOffDevice. turnOffDevice picks an MQTT off command from the device id,
 * marks the item as not working and redraws the whole list. useParentId decides whether that id is
 * the item's own id or its parent id.
 */
package com.rallelin.SmartHome.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.ResUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<FamilyDevice, BaseViewHolder> {
    /**
     * When true, turnOffDevice chooses the off command by the device's parent id instead of
     * parsing its own id.
     */
    public boolean useParentId;
    /**
     * Not read by convert or turnOffDevice; callers only store and fetch it through the accessors.
     */
    private int selectedIndex = 0;
    /**
     * Recomputed from the system theme on every bind, so a theme change shows on the next redraw.
     */
    boolean nightMode;

    public HomeAdapter(List<FamilyDevice> data) {
        super(R.layout.device_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FamilyDevice item) {
        ImageView mImgIcon = helper.getView(R.id.device_grid_item_thumb);
        ImageView mImgOnOff = helper.getView(R.id.device_grid_item_status);
        ImageView mSmallState = helper.getView(R.id.device_grid_item_look);
        TextView mTxtTitle = helper.getView(R.id.device_grid_item_title);
        TextView mTxBrandTime = helper.getView(R.id.device_grid_item_brand_time);
        TextView mTxState = helper.getView(R.id.device_grid_item_state);

        // A null item leaves the row's views exactly as the previous binding left them.
        if (item != null) {
            mTxtTitle.setText(item.getName());
            // String concatenation turns a null brand or category into the text "null", for
            // example "null|Lamp".
            mTxBrandTime.setText(item.getBrand() + "|" + item.getCategory_name());
            // Only the exact string "1" counts as online; null or any other value falls to the
            // offline branch.
            if ("1".equals(item.getIs_online())) {
                mTxtTitle.setTextColor(getContext().getResources().getColor(R.color.black3));
                mTxBrandTime.setTextColor(getContext().getResources().getColor(R.color.black3));
                if ("1".equals(item.getIs_working())) {
                    mTxState.setText(R.string.working);
                    mTxState.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                    mSmallState.setImageResource(R.drawable.icon_devices_work);
                    mImgOnOff.setVisibility(View.VISIBLE);
                    // A new listener replaces the old one on each bind, so the button always acts
                    // on the item currently in this row.
                    mImgOnOff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            showTurnOffDialog(item);
                        }
                    });
                } else {
                    mTxState.setText(R.string.standby);
                    mTxState.setTextColor(getContext().getResources().getColor(R.color.grey));
                    mSmallState.setImageResource(R.drawable.icon_devices_standby);
                    // Hidden in standby so a recycled row cannot keep a power button from a
                    // working device.
                    mImgOnOff.setVisibility(View.GONE);
                }
            } else {
                mTxtTitle.setTextColor(getContext().getResources().getColor(R.color.bright_grey));
                mTxBrandTime.setTextColor(ResUtils.getColorRes(R.color.bright_grey));
                mTxState.setText(R.string.offline);
                mTxState.setTextColor(ResUtils.getColorRes(R.color.bright_grey));
                mImgOnOff.setVisibility(View.GONE);
                mSmallState.setImageResource(R.drawable.icon_devices_not_found);
            }

            nightMode = ScreenUtils.isNightMode(getContext());
            if (nightMode) {
                GlideUtils.LoadImag(getContext(), item.getThumb_dark(), mImgIcon);
            } else {
                GlideUtils.LoadImag(getContext(), item.getThumb(), mImgIcon);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setUseParentId(boolean useParentId) {
        this.useParentId = useParentId;
    }

    public void showTurnOffDialog(final FamilyDevice device) {
        // getContext() must be an Activity here, otherwise the cast throws ClassCastException.
        new BaseDialog((Activity) getContext(), R.layout.dialog_confirm, false) {
            @Override
            protected void getMView(View mView, final Dialog dialog) {
                TextView mtitle = mView.findViewById(R.id.dialog_title);
                TextView mCancel = mView.findViewById(R.id.cancel_btn);
                TextView mConfirm = mView.findViewById(R.id.confirm_btn);

                mtitle.setText(R.string.turn_off_device);
                mCancel.setOnClickListener(v -> dialog.dismiss());
                // The dialog is passed on so that turnOffDevice can close it after it has sent the
                // command.
                mConfirm.setOnClickListener(v -> turnOffDevice(device, dialog, v));
            }
        };
    }

    private void turnOffDevice(FamilyDevice device, Dialog dialog, View v) {
        int deviceId;
        String device_sn;
        // With useParentId false, the string id must be numeric, or Integer.parseInt throws
        // NumberFormatException before anything is sent.
        if (useParentId) {
            deviceId = device.getParent_id();
        } else {
            deviceId = Integer.parseInt(device.getId());
        }

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // component MAC as the target serial.
        if (TextUtils.isEmpty(device.getDevice_sn())) {
            device_sn = device.getComponent_mac();
        } else {
            device_sn = device.getDevice_sn();
        }

        L.e("tag", "---------------deviceId--->" + deviceId + "------------device_sn->" + device_sn);
        // Ids in this group are switched off with a single Bool false on start_id, while ids in
        // the next group get light and fan set to 0.
        if (deviceId == 1 || deviceId == 6 || deviceId == 7 || deviceId == 10 || deviceId == 12 || deviceId == 13 || deviceId == 14 || deviceId == 15 || deviceId == 16 || deviceId == 17) {
            // devices switched off through the start flag
            MqttCmdUtils.device_sn = device_sn;
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, false));
            // The flag is changed right after sending and no reply is checked here, so the row
            // shows standby on the next redraw.
            device.setIs_working("0");
        } else if (deviceId == 4 || deviceId == 9 || deviceId == 11 || 18 == deviceId) {
            // devices switched off by setting light and fan to zero
            MqttCmdUtils.device_sn = device_sn;
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Int, 0), new MqttData(MqttCmdId.fan_id, CmdDataType.Int, 0));
            device.setIs_working("0");
        }
        // Runs for every id. For an id in neither group, for example 2, nothing is sent and
        // is_working is unchanged, but the list still redraws and the dialog closes.
        notifyDataSetChanged();
        dialog.dismiss();
    }
}
