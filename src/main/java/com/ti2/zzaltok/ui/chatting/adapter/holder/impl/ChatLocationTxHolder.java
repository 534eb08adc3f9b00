/*
 * Shows a sent location message as an address line and a map image, and opens the spot in an
 * external maps app when tapped. setBindData fills the address from the item's extra and loads the
 * image from the local path or, failing that, the content URL. clickedContentArea builds a geo URI
 * from the stored coordinates. When no activity in the named maps package can take that URI, a
 * dialog offers to open the package's store page instead.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;
import com.ti2.zzaltok.ui.popup.CommonPopup;

public class ChatLocationTxHolder extends ChatItemTxHolder {
    public ImageView iv_location_map;
    public TextView tv_location_address;

    public ChatLocationTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        iv_location_map = itemView.findViewById(R.id.iv_location_map);
        tv_location_address = itemView.findViewById(R.id.tv_location_address);
    }

    @Override
    public void clickedContentArea() {
        Log.d(TAG, "procLocationClicked() - item: " + mChatDataObject.toString());

        Double latitude = mChatDataObject.getExtra().getLocationLatitude();
        Double longitude = mChatDataObject.getExtra().getLocationLongitude();
        // %s prints each Double through its toString, so latitude 37.5 and longitude 127.0 give
        // geo:37.5,127.0?q=37.5,127.0.
        String geouri = String.format("geo:%s,%s?q=%s", latitude, longitude, latitude + "," + longitude);
        // geo:<위도>,<경도>?q=<위도>,<경도>
        ALog.debug(TAG, "procLocationClicked() %s", geouri);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geouri));
        intent.setPackage("com.google.android.apps.maps");
        // setPackage limits resolution to that one package, so resolveActivity returns null when
        // the package is missing or cannot handle the URI, and the dialog is shown instead.
        if (intent.resolveActivity(mProxy.getActivity().getPackageManager()) != null) {
            Log.d(TAG, "procLocationClicked/Authorized - True");
            mProxy.getActivity().startActivity(intent);
        } else {
            Log.e(TAG, "procLocationClicked/Authorized - False!!");
            // Choosing the positive action opens the store page through a plain ACTION_VIEW intent
            // that has no package set.
            PopupManager.getInstance(mProxy.getContext()).showDialog(mProxy.getActivity(), null
                    , mProxy.getContext().getResources().getString(R.string.google_map_not_available)
                    , mProxy.getContext().getResources().getString(R.string.common_button_cancel)
                    , mProxy.getContext().getResources().getString(R.string.google_map_install)
                    , new CommonPopup.IPopupMsgListener() {

                        @Override
                        public void onPositiveClick() {
                            mProxy.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                        }

                        @Override
                        public void onNagativeClick() {

                        }
                    });
        }
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        // The address is filled and made visible only when the item carries an extra.
        if (item.getExtra() != null) {
            Utils.setText(tv_location_address, item.getExtra().getLocationAddress());
            Utils.setVisibility(tv_location_address, View.VISIBLE);
        }

        // A non-empty local path wins over the content URL; when both are empty no image load is
        // requested.
        if (!TextUtils.isEmpty(item.getLocalPath())) {
            GlideUtil.loadImage(mProxy.getContext(), iv_location_map, item.getLocalPath(), R.drawable.shape_chatting_adapter_placeholder, R.drawable.shape_normal_errorholder_photo, "bindViewLocation");
        } else if (!TextUtils.isEmpty(item.getContentUrl())) {
            GlideUtil.loadImage(mProxy.getContext(), iv_location_map, item.getContentUrl(), R.drawable.shape_chatting_adapter_placeholder, R.drawable.shape_normal_errorholder_photo, "bindViewLocation");
        }
    }
}
