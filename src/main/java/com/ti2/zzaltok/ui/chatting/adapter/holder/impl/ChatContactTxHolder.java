/*
 * Holder for a contact-sharing message built on ChatItemTxHolder, with the same bind and tap logic
 * as ChatContactRxHolder. setBindData takes the JSScfExtra of the item and switches between two
 * areas. When isContactZZaltok holds, the profile and name come from the local friend if one is
 * found, else from fields of the extra. For other contacts only a name is shown.
 * clickedContentArea checks the sender before opening a friend profile, or passes name and number
 * to the system insert-contact screen.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;

public class ChatContactTxHolder extends ChatItemTxHolder {

    /**
     * Shown only by the branch where isContactZZaltok is false; hidden in the other branch.
     */
    public ViewGroup ll_oem_contact_area;

    public TextView tv_oem_contact_name;

    /**
     * Holds the profile image and name; setBindData toggles it opposite to ll_oem_contact_area.
     */
    public ViewGroup ll_zzaltok_contact_area;

    public ImageView iv_zzaltok_contact_profile;

    public TextView tv_zzaltok_contact_name;

    /**
     * Child views are resolved once here; any id absent from the inflated layout leaves the
     * matching field null.
     */
    public ChatContactTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        ll_oem_contact_area = itemView.findViewById(R.id.ll_oem_contact_area);

        tv_oem_contact_name = itemView.findViewById(R.id.tv_oem_contact_name);

        ll_zzaltok_contact_area = itemView.findViewById(R.id.ll_zzaltok_contact_area);

        iv_zzaltok_contact_profile = itemView.findViewById(R.id.iv_zzaltok_contact_profile);

        tv_zzaltok_contact_name = itemView.findViewById(R.id.tv_zzaltok_contact_name);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        // Parent binding comes before the extra check, so it happens even when there is no extra.
        super.setBindData(item);

        JSScfExtra extra = item.getExtra();

        // Without an extra the method stops after the parent bind and the contact views are not
        // updated.
        if (extra == null) {
            return;
        }

        if(extra.isContactZZaltok()) {
            // The background must be a GradientDrawable for this cast to succeed. Its fill and 1
            // dp stroke (in pixels for the current density) are rewritten on each bind. The other
            // branch rewrites them too, so no color from a previous item survives.
            GradientDrawable gradientDrawable = (GradientDrawable) ll_content_area.getBackground();
            gradientDrawable.setColor(mProxy.getContext().getResources().getColor(R.color.color_f5f5f5));
            gradientDrawable.setStroke(
                    DisplayUtil.convertDipToPixel(mProxy.getContext(), 1),
                    mProxy.getContext().getResources().getColor(R.color.color_e9e9e9));

            Utils.setVisibility(ll_zzaltok_contact_area, View.VISIBLE);
            Utils.setVisibility(ll_oem_contact_area, View.GONE);

            /**
             * TODO 주소록 내 친구 정보가 있으면 주소록 연동 정보로 업데이트하는 부분이 필요할 듯...
             */
            ContactObject contact = ContactsManager.getInstance(mProxy.getContext()).getFriend(
                    extra.getContactIuid(),
                    "bindViewContact");
            // When the contact is a known friend, the locally stored profile and the name from
            // getUserName take priority over the message's data.
            if (contact != null) {
                GlideUtil.loadProfileCircle(mProxy.getContext(), iv_zzaltok_contact_profile, contact,
                        "bindViewContact");
                Utils.setText(tv_zzaltok_contact_name, contact.getUserName(mProxy.getContext()));
            } else {
                // Unknown friend: the image is loaded from the extra's default image number and
                // thumbnail, and the name from the extra.
                GlideUtil.loadProfileCircle(mProxy.getContext(), iv_zzaltok_contact_profile,
                        extra.getDefaultImgNum().intValue(),
                        extra.getContactThumbnail(),
                        "bindViewContact");
                Utils.setText(tv_zzaltok_contact_name, extra.getContactName());
            }

        } else {
            GradientDrawable gradientDrawable = (GradientDrawable) ll_content_area.getBackground();
            gradientDrawable.setColor(mProxy.getContext().getResources().getColor(R.color.color_f9ffff));
            gradientDrawable.setStroke(
                    DisplayUtil.convertDipToPixel(mProxy.getContext(), 1),
                    mProxy.getContext().getResources().getColor(R.color.color_bce2e2));

            Utils.setVisibility(ll_zzaltok_contact_area, View.GONE);
            Utils.setVisibility(ll_oem_contact_area, View.VISIBLE);

            // This layout shows just the name; the number is used only when the bubble is tapped.
            Utils.setText(tv_oem_contact_name, extra.getContactName());
        }
    }

    @Override
    public void clickedContentArea() {
        Log.d(TAG, "procContactClicked() - item: " + mChatDataObject.toDebug(mProxy.getContext()));

        // Reads the extra from mChatDataObject at tap time; a missing extra is logged as an error
        // and nothing happens.
        JSScfExtra extra = mChatDataObject.getExtra();
        if (extra == null) {
            Log.e(TAG, "procContactClicked() - there is no extra!!");
            return;
        }
        if(extra.isContactZZaltok()) {
            /**
             * 보낸 사용자가 탈퇴한 경우 더 이상 진행하지 않는다.
             */
            ContactObject contact = ContactsManager.getInstance(mProxy.getContext()).getUCUser(mChatDataObject.getFrom());
            // It is the message's sender that is checked, via getFrom, not the shared contact; if
            // that sender has withdrawn, only a toast is shown.
            if (contact.isWithdrawFlag()) {
                PopupManager.getInstance(mProxy.getContext()).showToast(R.string.add_friend_204);
                return;
            }
            // Otherwise the profile of the shared contact is opened by its iuid.
            PTTIntent.startFriendProfile(mProxy.getContext(), extra.getContactIuid(), "procContactClicked");
        } else {
            // Builds the standard insert intent for a contact, filled with the name and phone
            // number from the extra; nothing is saved unless the user confirms in that screen.
            Intent intent = new Intent(Intent.ACTION_INSERT) ;
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE) ;
            intent.putExtra(ContactsContract.Intents.Insert.NAME, extra.getContactName()) ;
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, extra.getContactNumber()) ;
            mProxy.getActivity().startActivity(intent) ;
        }
    }
}
