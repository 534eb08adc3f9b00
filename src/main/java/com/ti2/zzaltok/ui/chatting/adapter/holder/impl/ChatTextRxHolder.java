/*
 * Binds a received text chat message into a recycled list row. The constructor finds the child
 * views once, and setBindData fills them from a ChatDataObject: an optional mention label, the
 * text cut to 200 characters with auto-linked spans and search-hit highlighting, a link preview
 * built from the extra's open-graph fields, and a quoted reply block for mime type 14. The
 * listener fields read the base holder's mChatDataObject and mProxy when they fire, so they act on
 * whichever item was bound last. setEventListener wires them for normal use, while
 * unsetEventListener points every tap area at mllItemSelectAreaClick and clears the long-click and
 * touch handlers, switching the row between its normal handlers and item selection.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemRxHolder;

/**
 * Relies on ChatItemRxHolder for mChatDataObject, mProxy, TAG, isLongClicked,
 * mllContentAreaLongClick and mllItemSelectAreaClick, none of which are declared here.
 */
public class ChatTextRxHolder extends ChatItemRxHolder {

    /**
     * Quoted-reply views, shown only when the bound message has mime type 14 and a non-null extra.
     */
    public View ll_reply_area;
    public ImageView iv_reply_profile;
    public TextView tv_reply_name;
    public ImageView iv_ba_re_ptt_voice;
    public ImageView iv_ba_re_ptt_video;
    public TextView tv_reply_message;
    public ImageView iv_reply_thumbnail;
    public View vw_reply_bar;

    /**
     * Mention label, main text and the "more" link group, which is shown when the original text
     * has 200 or more characters.
     */
    public TextView tv_mention;
    public TextView tv_plaintext;
    public TextView tv_largetext_link;
    public ImageView iv_largetext_link;
    public View vw_largetext_link;

    /**
     * Link preview views; they are hidden at the start of every bind and shown again only when the
     * extra already holds an open-graph result with a title.
     */
    public View ll_open_graph_area;
    public ImageView iv_open_graph;
    public LinearLayout ll_open_graph_text;
    public TextView tv_open_graph_title;
    public TextView tv_open_graph_description;
    public TextView tv_open_graph_url;

    // plain text 눌렸을 때
    public View.OnClickListener mllContentsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only for texts of 200 or more characters, and then opens the stored open-graph
            // URL if there is one; a tap on a 150-character text does nothing here.
            Log.v(TAG, "mllContentsClick: " + v);
            if (mChatDataObject != null) {
                String plainText = mChatDataObject.getPlainText();
                if (plainText != null && plainText.length() >= 200) {
                    JSScfExtra extra = mChatDataObject.getExtra();
                    if (extra != null && !TextUtils.isEmpty(extra.getOpenGraphUrl())) {
                        Utils.goToURL(mProxy.getContext(), extra.getOpenGraphUrl());
                    }
                }
            }
        }
    };

    // 더보기 버튼 눌렸을 때
    public View.OnClickListener mllLargeTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks run in order: no item logs and stops, a file-not-found flag shows a popup,
            // and a content URL whose local file is missing or has the wrong size queues a
            // download and returns without opening the view. Only when these pass is the full-text
            // screen started.
            Log.d(TAG, "mllMoreClick: " + v);
            if (mChatDataObject == null) {
                Log.e(TAG, "onClick(mllMoreClick) - item is null!");
                return;
            }
            if (mChatDataObject.isFileNotFound()) {
                PopupManager.getInstance(mProxy.getContext()).showFileNotFoundPopup(mProxy.getActivity());
                return;
            }
            if (!TextUtils.isEmpty(mChatDataObject.getContentUrl())) {
                boolean isFileExists = FileUtil.isExistFile(mChatDataObject.getLocalPath(), mChatDataObject.getContentSize());
                if (!isFileExists) {
                    Log.e(TAG, "onClick(mllMoreClick) - File(" + mChatDataObject.getLocalPath() + " is not exists!");
                    DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(mChatDataObject, "mllMoreClick");
                    return;
                }
            }
            PTTIntent.startTextViewActivity(mProxy.getContext(), mChatDataObject, TAG);
        }
    };

    public View.OnClickListener mllReplayAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Needs both an extra and a reply id; it then asks the room helper to load the replied
            // message and records this message's id on the activity.
            Log.d(TAG, "onClick() - mllReplayAreaClick: " + v);
            if (mChatDataObject == null) {
                Log.e(TAG, "onClick(mllReplayAreaClick) - item is null!");
                return;
            }
            Log.d(TAG, "onClick(mllReplayAreaClick) - item: " + mChatDataObject.toString());
            JSScfExtra extra = mChatDataObject.getExtra();
            if (extra == null || extra.getReplyId() == null) {
                Log.e(TAG, "onClick(mllReplayAreaClick) - extra is null!");
                return;
            }
            mProxy.getCRoomHelper().loadReplied(extra.getReplyId(), "onClick(mllReplayAreaClick)");
            mProxy.getActivity().setOriginalMessageId(mChatDataObject.getMessageId());
        }
    };

    /**
     * Passed to OpenGraphManager.putQuery in setBindData, but its callback only logs; the row is
     * not redrawn from here, and setBindData draws a preview only from an extra that already holds
     * a result.
     */
    private OGParser.Listener mOGPListener = new OGParser.Listener() {
        @Override
        public void onResponse(JSOGResponse response) {
            Log.d(TAG, "bindViewText() - onResponse() - response: " + response.toString());
        }
    };

    public View.OnClickListener mllOpenGraphAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the stored open-graph URL; with no bound item or an empty URL the tap is
            // ignored.
            Log.d(TAG, "mOpenGraphAreaClick: " + v);
            if (mChatDataObject == null) {
                return;
            }
            JSScfExtra extra = mChatDataObject.getExtra();
            if (extra != null && !TextUtils.isEmpty(extra.getOpenGraphUrl())) {
                Utils.goToURL(mProxy.getContext(), extra.getOpenGraphUrl());
            }
        }
    };


    public View.OnTouchListener mTvPlainTextTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When isLongClicked is set, the next ACTION_UP is consumed and the flag cleared, so
            // the tap that ends a long press does not also reach the view's click or link
            // handling.
            Log.d(TAG, "onTouch() - v: " + v);
            if (event.getAction() == MotionEvent.ACTION_UP && isLongClicked == true) {
                isLongClicked = false;
                return true;
            }
            // Each new gesture clears the flag, so a flag left from an earlier press cannot
            // swallow the next tap.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isLongClicked = false;
            }
            // Every other event goes to the view's own handler, which keeps normal click and link
            // behaviour.
            return v.onTouchEvent(event);
        }
    };

    public ChatTextRxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        // Caches every child view once so each bind only updates them instead of searching the
        // layout again.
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
        iv_open_graph = itemView.findViewById(R.id.iv_open_graph);
        ll_open_graph_text = itemView.findViewById(R.id.ll_open_graph_text);
        tv_open_graph_title = itemView.findViewById(R.id.tv_open_graph_title);
        tv_open_graph_description = itemView.findViewById(R.id.tv_open_graph_description);
        tv_open_graph_url = itemView.findViewById(R.id.tv_open_graph_url);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);


        // Hidden first because holders are recycled: without this, a preview from the previously
        // bound message would stay on a row whose text has no URL or no cached result.
        Utils.setVisibility(ll_open_graph_area, View.GONE);

        // A non-null URL means the plain text holds a link that can get a preview.
        String url = OpenGraphManager.getInstance(mProxy.getContext()).checkUrlFromPlainText(item);
        Log.d(TAG, "bindViewText() - checkUrlFromPlainText() - url: " + url);
        if (url != null) {
            JSScfExtra extra = item.getExtra();
            // A fresh extra is used only locally so the checks below need no null tests; it is not
            // set on the item.
            if (extra == null) {
                extra = new JSScfExtra();
            }
            Log.d(TAG, "bindViewText() - checkUrlFromPlainText() - extra: " + extra);

            // Without a stored result a lookup is queued and the preview stays hidden for this
            // bind; with a result the preview is shown only when it has a title, and an absent
            // description just hides that line.
            if (extra.getOpenGraphResult() == null) {
                OpenGraphManager.getInstance(mProxy.getContext()).putQuery(item, url, mOGPListener, "bindViewText");
            } else {
                Log.d(TAG, "bindViewText - ImageUrl : " + extra.getOpenGraphImageUrl());
                if (extra.getOpenGraphTitle() != null) {
                    Utils.setVisibility(ll_open_graph_area, View.VISIBLE);
                    Utils.setText(tv_open_graph_title, extra.getOpenGraphTitle());
                    if (extra.getOpenGraphDescription() == null) {
                        Utils.setVisibility(tv_open_graph_description, View.GONE);
                    } else {
                        Utils.setVisibility(tv_open_graph_description, View.VISIBLE);
                        Utils.setText(tv_open_graph_description, extra.getOpenGraphDescription());
                    }
                    // With an image, the text column gets the room_item_text width so the picture
                    // fits beside it; without one it gets new wrap-content params, which replace
                    // the layout's own params for that view.
                    if (!TextUtils.isEmpty(extra.getOpenGraphImageUrl())) {
                        Utils.setVisibility(iv_open_graph, View.VISIBLE);
                        RelativeLayout.LayoutParams param =
                                (RelativeLayout.LayoutParams) ll_open_graph_text.getLayoutParams();
                        param.width =
                                mProxy.getContext().getResources().getDimensionPixelSize(R.dimen.room_item_text);
                        ll_open_graph_text.setLayoutParams(param);
                    } else {
                        Utils.setVisibility(iv_open_graph, View.GONE);
                        ll_open_graph_text.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    Utils.setText(tv_open_graph_url, extra.getOpenGraphUrl());
                    // Called whether or not an image URL exists, with the placeholder drawable for
                    // loading and the error drawable for failure.
                    GlideUtil.loadImage(mProxy.getContext(),
                            iv_open_graph,
                            extra.getOpenGraphImageUrl(),
                            R.drawable.shape_chatting_adapter_placeholder,
                            R.drawable.shape_normal_errorholder_photo,
                            "bindViewText");
                }
            }
        }

        Log.d(TAG, "bindViewText() - url: " + item.getContentUrl() + ", path: " + item.getLocalPath());
        // A content URL with no local path queues a download here, so the file may already be
        // present when mllLargeTextClick checks for it.
        if (!TextUtils.isEmpty(item.getContentUrl()) && TextUtils.isEmpty(item.getLocalPath())) {
            DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(item, "bindViewText");
        }
        StringBuilder sb = new StringBuilder();
        if (item.getMentionTarget() != null) {
            ContactObject co = mProxy.getCRoomHelper().getMember(item.getMentionTarget());
            if (co != null) {
                String mention = co.getMentionString();
                Utils.setVisibility(tv_mention, View.VISIBLE);
                Utils.setText(tv_mention, mention);
                // A withdrawn mention target only gets a toast; otherwise the friend profile
                // opens, but not while the delete selection box is showing.
                tv_mention.setOnClickListener(v -> {
                    if (ContactsManager.getInstance(mProxy.getContext()).getUCUser(item.getMentionTarget()).isWithdrawFlag()) {
                        PopupManager.getInstance(mProxy.getContext()).showToast(R.string.add_friend_204);
                        return;
                    }
                    if (!mProxy.getActivity().isDeleteItemBoxVisible()) {
                        PTTIntent.startFriendProfile(mProxy.getContext(), item.getMentionTarget().getIuid(), "bindViewText");
                    }
                });
            }
        } else {
            Utils.setVisibility(tv_mention, View.GONE);
        }

        // The size is applied in pixels from the proxy, so one adapter setting sizes the text in
        // every row.
        tv_plaintext.setTextSize(TypedValue.COMPLEX_UNIT_PX, mProxy.getFontSize());
        String plainText = item.getPlainText();
        if (plainText != null) {
            int orgLen = plainText.length();
            // Only the first 200 characters are shown. A 350-character text shows characters 0 to
            // 199, and a text of exactly 200 is shown whole; both still get the "more" link below
            // because the test is >= 200.
            if (orgLen >= 200) {
                sb.append(plainText.substring(0, 200));
            } else {
                sb.append(plainText);
            }

            String text = sb.toString();

            // plain text linkify
            tv_plaintext.setMovementMethod(LinkMovementMethod.getInstance());
            tv_plaintext.setClickable(true);
            // The mask is set before the text so that setting the text turns web, email, phone and
            // map-address matches into link spans, and the movement method makes those spans
            // respond to taps.
            tv_plaintext.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
            Utils.setText(tv_plaintext, text);

            // 검색 중일 때의 처리 Start
            if (mProxy.getActivity().getSearchResult("bindViewText").contains(item.getMessageId())) {
                // The builder starts from the view's current text so the link spans are kept, and
                // every case-sensitive match of the search text in the shown (at most
                // 200-character) text gets white-on-black spans. For text "abcab" and search "ab",
                // ranges 0-2 and 3-5 are marked.
                SpannableStringBuilder sps = new SpannableStringBuilder(tv_plaintext.getText());
                String searchText = mProxy.getActivity().getSearchText();
                int index = 0;
                BackgroundColorSpan bcs;
                ForegroundColorSpan fcs;
                while (true) {
                    String searchTargetText = tv_plaintext.getText().toString();
                    String searchTargetString = searchText;
                    index = searchTargetText.indexOf(searchTargetString, index);
                    if (index == -1) {
                        break;
                    }
                    int endindex = index + searchTargetString.length();

                    bcs = new BackgroundColorSpan(Color.BLACK);
                    sps.setSpan(bcs, index, endindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fcs = new ForegroundColorSpan(Color.WHITE);
                    sps.setSpan(fcs, index, endindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Searching resumes at the end of a match, so hits never overlap: in "aaa"
                    // with search "aa" only range 0-2 is marked.
                    index = endindex;
                }
                tv_plaintext.setText(sps);
            }
            // 검색 중일 때의 처리 End

            if (orgLen >= 200) {
                // Uses the same 200-character test as the truncation, so the "more" link appears
                // exactly when text was cut or is exactly 200 long.
                Utils.setVisibility(vw_largetext_link, View.VISIBLE);
                Utils.setVisibility(tv_largetext_link, View.VISIBLE);
                Utils.setVisibility(iv_largetext_link, View.VISIBLE);
            } else {
                Utils.setVisibility(vw_largetext_link, View.GONE);
                Utils.setVisibility(tv_largetext_link, View.GONE);
                Utils.setVisibility(iv_largetext_link, View.GONE);
            }
        }

        // Mime type 14 marks a reply; the quoted block is filled from the extra, and it is hidden
        // for every other type or when the extra is absent.
        if (item.getMimeType() == 14) {
            // reply
            JSScfExtra extra = item.getExtra();
            if (extra != null) {
                StringBuilder string = new StringBuilder();
                if (extra.getReplyMentionTarget() != null) {
                    // The reply target's mention string is placed before the original text with a
                    // space, for example mention "@A" and text "hi" give "@A hi".
                    string.append(mProxy.getCRoomHelper().getMember(extra.getReplyMentionTarget()).getMentionString() + " ");
                }
                String replyMessage = string.append(extra.getReplyOriginPlainText()).toString();
                // The sender is looked up by its long id with the flag set to true; its name and
                // profile image fill the quote.
                ContactObject replyName = mProxy.getCRoomHelper().getMember(extra.getReplySender().longValue(), true);
                String replyPath = extra.getReplyOriginThumbnail();

                Utils.setVisibility(ll_reply_area, View.VISIBLE);
                Utils.setVisibility(vw_reply_bar, View.VISIBLE);
                GlideUtil.loadProfileCircle(mProxy.getContext(), iv_reply_profile, replyName, "bindViewText");

                if (replyPath != null) {
                    Log.d(TAG, "bindViewText() - replay - thumbnail: "  + replyPath
                            + ", length: " + replyPath.length()
                            + ", item: " + item.toDescription(mProxy.getContext()));
                    // The thumbnail shows whenever a path exists, but a voice reply (type 9) hides
                    // it again below.
                    Utils.setVisibility(iv_reply_thumbnail, View.VISIBLE);
                    GlideUtil.loadThumbnail(mProxy.getContext(), iv_reply_thumbnail, replyPath, 0, 0, 0.1f, "bindViewText");

                } else {
                    Utils.setVisibility(iv_reply_thumbnail, View.GONE);
                }
                Utils.setText(tv_reply_name, replyName.getUserName(mProxy.getContext()));
                Utils.setText(tv_reply_message, replyMessage);
                // Reply type 9 shows the voice badge and type 10 the video badge; any other type
                // hides both badges.
                if (extra.getReplyMimeType().intValue() == 9) {
                    Utils.setVisibility(iv_ba_re_ptt_voice, View.VISIBLE);
                    Utils.setVisibility(iv_ba_re_ptt_video, View.GONE);
                    Utils.setVisibility(iv_reply_thumbnail, View.GONE);
                    iv_ba_re_ptt_voice.setImageResource(R.drawable.ba_re_ptt_voice_you);
                } else if (extra.getReplyMimeType().intValue() == 10) {
                    Utils.setVisibility(iv_ba_re_ptt_voice, View.GONE);
                    Utils.setVisibility(iv_ba_re_ptt_video, View.VISIBLE);
                    iv_ba_re_ptt_video.setImageResource(R.drawable.ba_re_ptt_video_you);
                } else {
                    Utils.setVisibility(iv_ba_re_ptt_voice, View.GONE);
                    Utils.setVisibility(iv_ba_re_ptt_video, View.GONE);
                }


                // reply 그림 붙을 시 사이즈 줄이기
                if (replyPath != null) {
                    // The narrower photo width is chosen from whether a thumbnail path exists, not
                    // from whether the thumbnail ended up visible.
                    tv_reply_name.setMaxWidth((int) mProxy.getContext().getResources().getDimension(R.dimen.room_item_text_reply_photo));
                    tv_reply_message.setMaxWidth((int) mProxy.getContext().getResources().getDimension(R.dimen.room_item_text_reply_photo));
                } else {
                    tv_reply_name.setMaxWidth((int) mProxy.getContext().getResources().getDimension(R.dimen.room_item_text_reply));
                    tv_reply_message.setMaxWidth((int) mProxy.getContext().getResources().getDimension(R.dimen.room_item_text_reply));
                }
            } else {
                // Hidden explicitly so a recycled row that last showed a reply does not keep the
                // old quote.
                Utils.setVisibility(ll_reply_area, View.GONE);
                Utils.setVisibility(vw_reply_bar, View.GONE);
            }
        } else {
            Utils.setVisibility(ll_reply_area, View.GONE);
            Utils.setVisibility(vw_reply_bar, View.GONE);
        }
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Normal mode: each area gets its own action, the shared long-click handler covers text,
        // mention, reply and preview, and the touch filter suppresses the tap that follows a long
        // press.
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
        // Adds link spans to whatever text the view holds when this is called.
        Linkify.addLinks(tv_plaintext, Linkify.ALL);
    }

    @Override
    public void unsetEventListener() {
        super.unsetEventListener();
        // Selection mode: every tap area now selects the item, and the long-click and touch
        // handlers are removed so a press only toggles selection.
        Utils.setOnClickListener(vw_largetext_link, mllItemSelectAreaClick);
        Utils.setOnClickListener(ll_reply_area, mllItemSelectAreaClick);
        Utils.setOnClickListener(ll_open_graph_area, mllItemSelectAreaClick);
        Utils.setOnClickListener(tv_plaintext, mllItemSelectAreaClick);
        Utils.setOnLongClickListener(tv_plaintext, null);
        Utils.setOnLongClickListener(tv_mention, null);
        Utils.setOnLongClickListener(ll_reply_area, null);
        Utils.setOnLongClickListener(ll_open_graph_area, null);
        Utils.setOnTouochListener(tv_plaintext, null);
        // Link clicking is turned off for selection mode through setLinksClickable(false).
        tv_plaintext.setLinksClickable(false);
        Linkify.addLinks(tv_plaintext, 0);
    }
}
