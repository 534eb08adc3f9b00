/*
 * Binds an outgoing text chat message into its row. The row can show the plain text, cut to 200
 * characters, with a link to the full text and search-keyword highlighting. It can also show an
 * optional mention of a room member, a link preview built from open graph data stored in the
 * message extra, and, for mime type 14, a quoted reply block. setBindData reads the ChatDataObject
 * and sets the visibility and content of each area. setEventListener and unsetEventListener switch
 * the same areas between their own click handlers and the inherited item-select handler. The click
 * and touch listeners read the inherited mChatDataObject, so they act on the item bound last.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.OpenGraphManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.opengraph.JSOGResponse;
import com.ti2.zzaltok.proto.opengraph.OGParser;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;

public class ChatTextTxHolder extends ChatItemTxHolder {
    public View ll_reply_area; //답장 영역
    public ImageView iv_reply_profile; //답장 메세지 프로필 이미지
    public TextView tv_reply_name; //답장대상 유저 닉네임
    public ImageView iv_ba_re_ptt_voice; //답장대상이 보이스일 때
    public ImageView iv_ba_re_ptt_video; //답장대상이 비디오일 때
    public TextView tv_reply_message; //답장 메세지
    /**
     * Small image of the quoted message, shown only when the extra carries a reply thumbnail and
     * the reply mime type is not 9.
     */
    public ImageView iv_reply_thumbnail;
    public View vw_reply_bar; //답장 메세지 분류 표시부분
    /**
     * Mention label, filled only when the message has a mention target that resolves to a room
     * member.
     */
    public TextView tv_mention;
    /**
     * Message body; its text size is reset from the proxy's font size, in pixels, on each bind.
     */
    public TextView tv_plaintext;

    /**
     * Views of the full-text link, shown together only when the plain text has 200 or more
     * characters.
     */
    public TextView tv_largetext_link;
    public ImageView iv_largetext_link;
    public View vw_largetext_link;

    /**
     * Link preview card, filled from the open graph fields of the message extra.
     */
    public View ll_open_graph_area;
    public ImageView iv_open_graph;
    public LinearLayout ll_open_graph_text;
    public TextView tv_open_graph_title;
    public TextView tv_open_graph_description;
    public TextView tv_open_graph_url;

    public ChatTextTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);
        ll_reply_area = itemView.findViewById(R.id.ll_reply_area);
        iv_reply_profile = itemView.findViewById(R.id.iv_reply_profile);
        tv_reply_name = itemView.findViewById(R.id.tv_reply_name);
        iv_ba_re_ptt_voice = itemView.findViewById(R.id.iv_ba_re_ptt_voice);
        iv_ba_re_ptt_video = itemView.findViewById(R.id.iv_ba_re_ptt_video);
        tv_reply_message = itemView.findViewById(R.id.tv_reply_message);
        iv_reply_thumbnail = itemView.findViewById(R.id.iv_reply_thumbnail);
        vw_reply_bar = itemView.findViewById(R.id.vw_reply_bar);
        tv_mention = itemView.findViewById(R.id.tv_mention);
        tv_plaintext = itemView.findViewById(R.id.tv_plaintext);

        tv_largetext_link = itemView.findViewById(R.id.tv_largetext_link);
        iv_largetext_link = itemView.findViewById(R.id.iv_largetext_link);
        vw_largetext_link = itemView.findViewById(R.id.vw_largetext_link);

        ll_open_graph_area = itemView.findViewById(R.id.ll_open_graph_area);
        iv_open_graph =  itemView.findViewById(R.id.iv_open_graph);
        ll_open_graph_text = itemView.findViewById(R.id.ll_open_graph_text);
        tv_open_graph_title = itemView.findViewById(R.id.tv_open_graph_title);
        tv_open_graph_description = itemView.findViewById(R.id.tv_open_graph_description);
        tv_open_graph_url = itemView.findViewById(R.id.tv_open_graph_url);
    }

    /**
     * Only messages already sent can be deleted; an unsent one returns false.
     */
    @Override
    public boolean isDeletable() {
        if(!mChatDataObject.isSent()){
            return false;
        }
        return true;
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        // Hidden first so a recycled row does not keep an earlier message's preview; it is shown
        // again only when a stored open graph title exists.
        Utils.setVisibility(ll_open_graph_area, View.GONE);

        // A non-null result means a URL was found in the message's plain text.
        String url = OpenGraphManager.getInstance(mProxy.getContext()).checkUrlFromPlainText(item);
        Log.d(TAG, "bindViewText() - checkUrlFromPlainText() - url: " + url);
        if(url != null){
            JSScfExtra jsScfExtra = item.getExtra();
            // A message without extra gets an empty one, whose open graph result is null, so the
            // query below is queued.
            if(jsScfExtra == null){
                jsScfExtra = new JSScfExtra();
            }
            Log.d(TAG, "bindViewText() - checkUrlFromPlainText() - extra: " + jsScfExtra);
            // With no stored result yet, the query is queued and the listener only logs, so the
            // preview stays hidden for this bind; it can only appear on a later bind once the
            // result sits in the extra.
            if(jsScfExtra.getOpenGraphResult() == null){
                OpenGraphManager.getInstance(mProxy.getContext()).putQuery(item, url, new OGParser.Listener() {
                    @Override
                    public void onResponse(JSOGResponse jsogResponse) {
                        Log.d(TAG, "bindViewText() - onResponse() - response: "+jsogResponse.toString());
                    }
                }, "bindViewText");
            }else{
                Log.d(TAG,"bindViewText - ImageUrl : "+jsScfExtra.getOpenGraphImageUrl());

                // A result without a title leaves the whole preview hidden.
                if(jsScfExtra.getOpenGraphTitle() != null){
                    Utils.setVisibility(ll_open_graph_area, View.VISIBLE);
                    Utils.setText(tv_open_graph_title, jsScfExtra.getOpenGraphTitle());
                    if(jsScfExtra.getOpenGraphDescription() == null){
                        Utils.setVisibility(tv_open_graph_description, View.GONE);
                    }else{
                        Utils.setVisibility(tv_open_graph_description, View.VISIBLE);
                        Utils.setText(tv_open_graph_description, jsScfExtra.getOpenGraphDescription());
                    }

                    // Without an image, the text block gets new wrap-content params, which drop
                    // any rules or width it had. With an image, its existing params are kept and
                    // only the width is fixed to the room_item_text dimension.
                    if(TextUtils.isEmpty(jsScfExtra.getOpenGraphImageUrl())){
                        Utils.setVisibility(iv_open_graph, View.GONE);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        ll_open_graph_text.setLayoutParams(lp);
                    }else{
                        Utils.setVisibility(iv_open_graph, View.VISIBLE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)ll_open_graph_text.getLayoutParams();
                        lp.width = mProxy.getContext().getResources().getDimensionPixelSize(R.dimen.room_item_text);
                        ll_open_graph_text.setLayoutParams(lp);
                    }
                    Utils.setText(tv_open_graph_url, jsScfExtra.getOpenGraphUrl());

                    // Runs in both branches; when the image URL is empty the image view has
                    // already been hidden above.
                    GlideUtil.loadImage(mProxy.getContext(), iv_open_graph, jsScfExtra.getOpenGraphImageUrl(), R.drawable.shape_chatting_adapter_placeholder, R.drawable.shape_normal_errorholder_photo, "bindViewText");

                }
            }
        }

        Log.d(TAG, "bindViewText() - url: "+item.getContentUrl()+", path: "+item.getLocalPath());
        // A content URL with no local path means the attached content has not been fetched, so it
        // is queued for download; a message without a content URL skips this.
        if(!TextUtils.isEmpty(item.getContentUrl())){
            if(TextUtils.isEmpty(item.getLocalPath())){
                DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(item, "bindViewText");
            }
        }

        // Collects the part of the plain text that is displayed.
        StringBuilder next = new StringBuilder();

        // The label is set and made clickable only when the target resolves to a member through
        // the room helper.
        if(item.getMentionTarget() != null){
            final ContactObject mentionMember = mProxy.getCRoomHelper().getMember(item.getMentionTarget());
            if(mentionMember != null){
                String mention = mentionMember.getMentionString();
                Utils.setVisibility(tv_mention, View.VISIBLE);
                Utils.setText(tv_mention, mention);
                tv_mention.setOnClickListener(view -> {
                    // A withdrawn user gets a toast instead of a profile; while the delete
                    // selection box is visible the tap does nothing.
                    if(ContactsManager.getInstance(mProxy.getContext()).getUCUser(item.getMentionTarget()).isWithdrawFlag()){
                        PopupManager.getInstance(mProxy.getContext()).showToast(R.string.add_friend_204);
                    }else if(!mProxy.getActivity().isDeleteItemBoxVisible()){
                        PTTIntent.startFriendProfile(mProxy.getContext(), item.getMentionTarget().getIuid(), "bindViewText");
                    }
                });
            }
        }else{
            Utils.setVisibility(tv_mention, View.GONE);
        }

        tv_plaintext.setTextSize(TypedValue.COMPLEX_UNIT_PX, mProxy.getFontSize());

        // A null plain text skips the body, highlighting and large-text link updates entirely.
        final String text = item.getPlainText();
        if (text != null) {
            int cnt = text.length();
            // Text of 200 or more characters is cut to its first 200. For example, 350 characters
            // show characters 0 to 199. Text of exactly 200 shows in full but still counts as
            // large below.
            if(cnt >= 200){
                next.append(text.substring(0, 200));
            }else{
                next.append(text);
            }

            String plainText = next.toString();
            // The movement method and the Linkify.ALL auto-link mask are set before setText, so
            // the mask is applied to the new text and its links are tappable.
            tv_plaintext.setMovementMethod(LinkMovementMethod.getInstance());
            tv_plaintext.setClickable(true);
            tv_plaintext.setAutoLinkMask(Linkify.ALL);
            Utils.setText(tv_plaintext, plainText);

            // Highlighting runs only when this message's id is among the activity's search
            // results.
            if(mProxy.getActivity().getSearchResult("bindViewText").contains(item.getMessageId())){
                // 검색어 강조 표시
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tv_plaintext.getText());
                // The builder copies the text after auto-linking, so existing link spans are kept
                // and the highlight spans are added on top.
                int start = 0;
                String message = tv_plaintext.getText().toString();
                String keyword = mProxy.getActivity().getSearchText();
                // Each match of the keyword gets a black background and white text. The search
                // resumes right after a match, so matches never overlap: keyword "aa" in "aaaaa"
                // is marked at 0 and 2 only. Matching is case-sensitive.
                while (message.indexOf(keyword, start) != -1){
                    start = message.indexOf(keyword, start);
                    spannableStringBuilder.setSpan(
                            new BackgroundColorSpan(Color.BLACK),
                            start,
                            start+keyword.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(Color.WHITE),
                            start,
                            start+keyword.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    start = start +keyword.length();
                }
                tv_plaintext.setText(spannableStringBuilder);
            }

            // Uses the full length, not the cut text, so any text of 200 or more characters shows
            // the link.
            if(cnt >= 200){
                Utils.setVisibility(vw_largetext_link, View.VISIBLE);
                Utils.setVisibility(tv_largetext_link, View.VISIBLE);
                Utils.setVisibility(iv_largetext_link, View.VISIBLE);
            }else{
                Utils.setVisibility(vw_largetext_link, View.GONE);
                Utils.setVisibility(tv_largetext_link, View.GONE);
                Utils.setVisibility(iv_largetext_link, View.GONE);
            }
        }

        // Only mime type 14 with a non-null extra shows the reply block; every other case hides
        // the area and its bar.
        if(item.getMimeType() == 14){
            JSScfExtra jsScfExtra = item.getExtra();
            if(jsScfExtra != null){

                // Quoted line: the reply mention target's mention string plus a space when a
                // target exists, then the original plain text.
                StringBuilder doubleStr = new StringBuilder();
                if(jsScfExtra.getReplyMentionTarget() != null){
                    ContactObject target = mProxy.getCRoomHelper().getMember(jsScfExtra.getReplyMentionTarget());
                    String targetName = target.getMentionString();
                    doubleStr.append(targetName+" ");
                }

                doubleStr.append(jsScfExtra.getReplyOriginPlainText());
                // The name and profile image in the block belong to the original sender, looked up
                // by the reply sender id.
                ContactObject member = mProxy.getCRoomHelper().getMember(jsScfExtra.getReplySender().longValue(), true);
                final String thumbnail = jsScfExtra.getReplyOriginThumbnail();

                Utils.setVisibility(ll_reply_area, View.VISIBLE);
                Utils.setVisibility(vw_reply_bar, View.VISIBLE);
                GlideUtil.loadProfileCircle(mProxy.getContext(), iv_reply_profile, member, "bindViewText");
                // Thumbnail visibility set here can still be overruled by the reply mime type
                // check below.
                if(thumbnail != null){
                    Log.d(TAG, "bindViewText() - replay - thumbnail: "+thumbnail+", length: "+thumbnail.length()+", item: "+item.toDescription(mProxy.getContext()));
                    Utils.setVisibility(iv_reply_thumbnail, View.VISIBLE);
                    GlideUtil.loadThumbnail(mProxy.getContext(), iv_reply_thumbnail, thumbnail, 0, 0, 0.1f, "bindViewText");
                }else{
                    Utils.setVisibility(iv_reply_thumbnail, View.GONE);
                }
                Utils.setText(tv_reply_name, member.getUserName(mProxy.getContext()));
                Utils.setText(tv_reply_message, doubleStr.toString());

                // For reply mime type 9, the voice icon shows and the thumbnail is hidden; for 10,
                // the video icon shows; any other type hides both icons.
                if(jsScfExtra.getReplyMimeType() == 9){
                    Utils.setVisibility(iv_ba_re_ptt_voice, View.VISIBLE);
                    Utils.setVisibility(iv_ba_re_ptt_video, View.GONE);
                    Utils.setVisibility(iv_reply_thumbnail, View.GONE);
                    iv_ba_re_ptt_voice.setImageResource(R.drawable.ba_re_ptt_voice_me);
                }else if(jsScfExtra.getReplyMimeType() == 10){
                    Utils.setVisibility(iv_ba_re_ptt_voice, View.GONE);
                    Utils.setVisibility(iv_ba_re_ptt_video, View.VISIBLE);
                    iv_ba_re_ptt_video.setImageResource(R.drawable.ba_re_ptt_video_me);
                }else{
                    Utils.setVisibility(iv_ba_re_ptt_voice, View.GONE);
                    Utils.setVisibility(iv_ba_re_ptt_video, View.GONE);
                }

                // The width choice depends only on whether the thumbnail string exists, not on
                // whether the thumbnail was hidden for mime type 9.
                if(thumbnail != null){
                    tv_reply_name.setMaxWidth((int)mProxy.getContext().getResources().getDimension(R.dimen.room_item_text_reply_photo));
                    tv_reply_message.setMaxWidth((int)mProxy.getContext().getResources().getDimension(R.dimen.room_item_text_reply_photo));
                }else{
                    tv_reply_name.setMaxWidth((int)mProxy.getContext().getResources().getDimension(R.dimen.room_item_text_reply));
                    tv_reply_message.setMaxWidth((int)mProxy.getContext().getResources().getDimension(R.dimen.room_item_text_reply));
                }
            }else{
                Utils.setVisibility(ll_reply_area, View.GONE);
                Utils.setVisibility(vw_reply_bar, View.GONE);
            }
        }else{
            Utils.setVisibility(ll_reply_area, View.GONE);
            Utils.setVisibility(vw_reply_bar, View.GONE);
        }
    }

    @Override
    public void setEventListener() {
        // Base listeners are set first, then each area gets its own handler. tv_plaintext gets
        // click, long-click and touch handlers, and links are made clickable and added to its
        // current text.
        super.setEventListener();
        Utils.setOnClickListener(vw_largetext_link, mllLargeTextClick);
        Utils.setOnClickListener(ll_reply_area, mllReplayAreaClick);
        Utils.setOnClickListener(ll_open_graph_area, mllOpenGraphAreaClick);
        Utils.setOnClickListener(tv_plaintext, mllContentsClick);
        Utils.setOnLongClickListener(tv_plaintext, mllContentAreaLongClick);
        Utils.setOnLongClickListener(tv_mention, mllContentAreaLongClick);
        Utils.setOnLongClickListener(ll_reply_area, mllContentAreaLongClick);
        Utils.setOnLongClickListener(ll_open_graph_area, mllContentAreaLongClick);
        Utils.setOnTouochListener(tv_plaintext, mTvPlainTextTouch);
        tv_plaintext.setLinksClickable(true);
        Linkify.addLinks(tv_plaintext,Linkify.ALL);
    }

    @Override
    public void unsetEventListener() {
        // Mirrors setEventListener. Every area's click goes to the inherited item-select handler,
        // the long-click and touch handlers are removed, and link taps are disabled, so a tap on
        // the row selects it instead of opening anything.
        super.unsetEventListener();
        Utils.setOnClickListener(vw_largetext_link, mllItemSelectAreaClick);
        Utils.setOnClickListener(ll_reply_area, mllItemSelectAreaClick);
        Utils.setOnClickListener(ll_open_graph_area, mllItemSelectAreaClick);
        Utils.setOnClickListener(tv_plaintext, mllItemSelectAreaClick);
        Utils.setOnLongClickListener(tv_plaintext, null);
        Utils.setOnLongClickListener(tv_mention, null);
        Utils.setOnLongClickListener(ll_reply_area, null);
        Utils.setOnLongClickListener(ll_open_graph_area, null);
        Utils.setOnTouochListener(tv_plaintext, null);
        tv_plaintext.setLinksClickable(false);
        Linkify.addLinks(tv_plaintext,0);
    }

    /**
     * A tap on the body opens the preview URL only for text of 200 or more characters with a
     * non-empty open graph URL; shorter text does nothing here.
     */
    public View.OnClickListener mllContentsClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.v(TAG, "mllContentsClick: "+view);
            if(mChatDataObject != null){
                String plainText = mChatDataObject.getPlainText();
                if(plainText != null && plainText.length() >= 200){
                    JSScfExtra extra = mChatDataObject.getExtra();
                    if(extra != null && !TextUtils.isEmpty(extra.getOpenGraphUrl())){
                        Utils.goToURL(mProxy.getContext(), extra.getOpenGraphUrl());
                    }
                }
            }
        }
    };

    /**
     * Opens the full-text screen after two checks. A file-not-found message shows a popup instead.
     * A message with a content URL whose file FileUtil does not find at the local path and content
     * size is queued for download instead, so the tap must be repeated after it arrives.
     */
    public View.OnClickListener mllLargeTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "mllMoreClick: "+view);

            if(mChatDataObject == null){
                Log.e(TAG, "onClick(mllMoreClick) - item is null!");
                return;
            }
            if(mChatDataObject.isFileNotFound()){
                PopupManager.getInstance(mProxy.getContext()).showFileNotFoundPopup(mProxy.getActivity());
                return;
            }else{
                if(!TextUtils.isEmpty(mChatDataObject.getContentUrl())){
                    if(!FileUtil.isExistFile(mChatDataObject.getLocalPath(), mChatDataObject.getContentSize())){
                        Log.e(TAG, "onClick(mllMoreClick) - File("+mChatDataObject.getLocalPath()+" is not exists!");
                        DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(mChatDataObject, "mllMoreClick");
                        return;
                    }
                }
            }

            PTTIntent.startTextViewActivity(mProxy.getContext(), mChatDataObject, TAG);
        }
    };

    /**
     * Asks the room helper to load the quoted message by its reply id and records this message's
     * id on the activity; without an extra or reply id, only an error is logged.
     */
    public View.OnClickListener mllReplayAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClick() - mllReplayAreaClick: "+v);
            if(mChatDataObject == null){
                Log.e(TAG, "onClick(mllReplayAreaClick) - item is null!");
                return;
            }else{
                Log.d(TAG, "onClick(mllReplayAreaClick) - item: "+mChatDataObject.toString());
            }

            JSScfExtra extra = mChatDataObject.getExtra();
            if(extra == null || extra.getReplyId() == null){
                Log.e(TAG, "onClick(mllReplayAreaClick) - extra is null!");
            }else{
                mProxy.getCRoomHelper().loadReplied(extra.getReplyId(), "onClick(mllReplayAreaClick)");
                mProxy.getActivity().setOriginalMessageId(mChatDataObject.getMessageId());
            }
        }
    };

    /**
     * Opens the preview's URL; nothing happens without a bound message, an extra and a non-empty
     * URL.
     */
    public View.OnClickListener mllOpenGraphAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "mOpenGraphAreaClick: "+view);
            if(mChatDataObject == null){
                return;
            }
            JSScfExtra extra = mChatDataObject.getExtra();
            if(extra == null){
                return;
            }else{
                if(!TextUtils.isEmpty(extra.getOpenGraphUrl())){
                    Utils.goToURL(mProxy.getContext(), extra.getOpenGraphUrl());
                }
            }
        }
    };

    /**
     * After a long click sets the inherited isLongClicked flag, the following ACTION_UP is
     * consumed so the release does not also act as a tap or link click. ACTION_DOWN clears the
     * flag so each gesture starts fresh, and every event not consumed goes to the view's own
     * onTouchEvent.
     */
    public View.OnTouchListener mTvPlainTextTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.d(TAG, "onTouch() - v: "+v);
            if(event.getAction() == MotionEvent.ACTION_UP && isLongClicked){
                isLongClicked = false;
                return true;
            }

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                isLongClicked = false;
            }

            return v.onTouchEvent(event);
        }
    };
}
