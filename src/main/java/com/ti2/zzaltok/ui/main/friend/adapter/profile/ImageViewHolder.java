/*
 * Shows one thumbnail in the profile strip: either one of the user's own profiles, marked with a
 * main icon when its index equals the stored main profile index, or an add placeholder.
 * setBindData stores the ProfileObject that the click listener reads, so binding decides what a
 * tap does. A real profile opens the user's own profile screen at that profile's index, while the
 * placeholder asks for confirmation before starting sub-profile creation. Context, activity and
 * resources all come from the FriendListProxy handed in by the adapter.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.main.friend.FriendListProxy;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();

    private ImageView iv_profile_image; //프로필
    private ImageView iv_main_icon;
    /**
     * Set by setBindData and read by the click listener at tap time.
     */
    private ProfileObject mProfile;


    //adapter proxy
    private FriendListProxy mProxy;

    public ImageViewHolder(View itemView, FriendListProxy proxy) {
        super(itemView);
        this.mProxy = proxy;
        iv_profile_image = (ImageView) itemView.findViewById(R.id.iv_profile_image);
        iv_main_icon = (ImageView) itemView.findViewById(R.id.iv_main_icon);

        iv_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For a real profile, the contact passed on is the user's own object from
                // ContactsManager, and the chosen profile is given only as its index.
                if (mProfile.isAddItemFlag() == false) {
                    ContactObject contactObject = ContactsManager.getInstance(mProxy.getContext()).getMyObject();
                    PTTIntent.startProfileActivityIndex(mProxy.getContext(), contactObject, FriendProfileActivity.MY_PROFILE, mProfile.getProfileIndex());
                } else {

                    // The placeholder tap asks for confirmation first, and only the positive
                    // button goes on to create a profile.
                    PopupManager.getInstance(mProxy.getContext())
                            .showDialog(
                                    mProxy.getActivity(),
                                    mProxy.getContext().getResources().getString(R.string.multi_profile_add_title),
                                    mProxy.getContext().getResources().getString(R.string.multi_profile_add_detail),
                                    mProxy.getContext().getResources().getString(R.string.add_profile_cancel),
                                    mProxy.getContext().getResources().getString(R.string.activity_group_setting_make_group),
                                    new CommonPopup.IPopupMsgListener() {
                                        @Override
                                        public void onNagativeClick() {
                                            // Cancelling only logs, so nothing changes.
                                            Log.d(TAG, "iv_profile_image/onNagativeClick");
                                        }

                                        @Override
                                        public void onPositiveClick() {
                                            Log.d(TAG, "iv_profile_image/onPositiveClick");
                                            // The user's own contact is fetched again at the
                                            // moment of confirming, not reused from when the
                                            // dialog opened.
                                            ContactObject contactObject = ContactsManager.getInstance(mProxy.getContext()).getMyObject();
                                            PTTIntent.makeSubProfileActivity(mProxy.getActivity(), contactObject);
                                        }
                                    });
                }
            }
        });
    }

    public void setBindData(ProfileObject profile) {
        mProfile = profile;
        // Both branches set the main icon's visibility, so a recycled holder never keeps the icon
        // from its previous item.
        if(profile.isAddItemFlag() == false) {
            GlideUtil.loadProfileCircle(mProxy.getContext(), iv_profile_image, mProfile, "ImageChangeAdapter");
            // With a stored main index of 1, the profile with index 1 shows the main icon and the
            // one with index 2 hides it.
            if(profile.getProfileIndex() == PTTSettings.getInstance(mProxy.getContext()).getMainProfileIndex()) {
                iv_main_icon.setImageDrawable(mProxy.getContext().getDrawable(R.drawable.ic_thumb_main));
                iv_main_icon.setVisibility(View.VISIBLE);

            } else {
                iv_main_icon.setVisibility(View.GONE);
            }
        } else {
            // The placeholder's images are set directly from drawables with no Glide load, and the
            // question icon is always shown on it.
            iv_profile_image.setImageDrawable(mProxy.getContext().getDrawable(R.drawable.thumb_multi_add));
            iv_main_icon.setImageDrawable(mProxy.getContext().getDrawable(R.drawable.ic_thumb_multi_question));
            iv_main_icon.setVisibility(View.VISIBLE);
        }
    }
}
