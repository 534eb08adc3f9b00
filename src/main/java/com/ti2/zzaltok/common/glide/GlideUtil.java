package com.ti2.zzaltok.common.glide;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.GroupObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.common.glide.transform.BlurTransformation;
import com.ti2.zzaltok.common.glide.transform.GrayscaleTransformation;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.JSMusicalPackage;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.ui.chatting.ChattingKeyboardView;
import com.ti2.zzaltok.ui.widget.ChattingProfileHolder;

import java.io.File;
import java.util.HashMap;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;
import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * Holds only static members and no instance state except the shared APNG map; every load method
 * finishes by calling into(...), which starts the request right away.
 */
public class GlideUtil {
    /**
     * Tag passed to every Log call in this class, so all of its log lines can be filtered
     * together.
     */
    public static final String TAG = "GlideUtil";

    // Chat 용 프로필이 없을 때 기본으로 출력하는 이미지 리스트 사이즈 7개로 설정
    public static int[] PROFILE_THUMB_INDEX = new int[] {
            R.drawable.profile_thumb_ver_2_01,
            R.drawable.profile_thumb_ver_2_01,  //0번 자리는 1번을 사용
            R.drawable.profile_thumb_ver_2_02,
            R.drawable.profile_thumb_ver_2_03,
            R.drawable.profile_thumb_ver_2_04,
            R.drawable.profile_thumb_ver_2_05,
            R.drawable.profile_thumb_ver_2_06,
    };

    /**
     * Corner radii in dp, meant as the roundDp argument of loadProfileRound, which converts them
     * to pixels before building RoundedCorners. For example, ROUND_DP_12 becomes 12 dp scaled to
     * the screen's density.
     */
    public static final int ROUND_DP_9 = 9;
    public static final int ROUND_DP_10 = 10;
    public static final int ROUND_DP_12 = 12;
    public static final int ROUND_DP_13 = 13;
    public static final int ROUND_DP_14 = 14;
    public static final int ROUND_DP_16 = 16;
    public static final int ROUND_DP_17 = 17;
    public static final int ROUND_DP_18 = 18;
    public static final int ROUND_DP_19 = 19;
    public static final int ROUND_DP_21 = 21;
    public static final int ROUND_DP_48 = 48;
    public static final int ROUND_DP_100 = 100;

    /**
     * Callback that loadEmoticon fires once an animated emoticon has finished: at the APNG's end
     * callback, or two seconds after any other drawable is ready.
     */
    public interface AnimationCompleteListener {
        void onComplete();
    }

    /**
     * Last APNGDrawable started by startPlayAPNG for each resource id. An entry is overwritten
     * when the same id is started again and is never removed by this class. Access is guarded by
     * synchronizing on this map object.
     */
    private static HashMap<Integer, APNGDrawable> mApngPlayMap = new HashMap();

    /**
     * Builds a new MemorySizeCalculator with Glide's defaults for this device on each call and
     * returns the bitmap pool size it computes, in bytes.
     */
    public static int getBitmapPoolSize(Context context) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        return calculator.getBitmapPoolSize();
    }

    /**
     * Same as getBitmapPoolSize, but returns the memory cache size from a freshly built
     * calculator.
     */
    public static int getMemoryCacheSize(Context context) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        return calculator.getMemoryCacheSize();
    }

    /**
     * Returns the live shared map, not a copy. Anyone who reads or changes it should synchronize
     * on it, as startPlayAPNG and stopPlayAPNG do.
     */
    public static HashMap getApngPlayMap() {
        return mApngPlayMap;
    }

    /*---------------------------------------------------------------------
                              Load Image Methods
     ---------------------------------------------------------------------*/

    public static void loadProfileNormal(Context context, ImageView view, MemberObject object, String f) {
        // Each object overload only picks the default image number and thumbnail URL out of its
        // model and delegates to the int/String form below. GroupObject uses differently named
        // getters for the same two values.
        loadProfileNormal(context, view, object.getDefaultImageNum(), object.getThumbUrl(), f);
    }

    public static void loadProfileNormal(Context context, ImageView view, ContactObject object, String f) {
        loadProfileNormal(context, view, object.getDefaultImageNum(), object.getThumbUrl(), f);
    }

    public static void loadProfileNormal(Context context, ImageView view, ChatRoomObject object, String f) {
        loadProfileNormal(context, view, object.getDefaultImageNum(), object.getThumbUrl(), f);
    }

    public static void loadProfileNormal(Context context, ImageView view, GroupObject object, String f) {
        loadProfileNormal(context, view, object.getDefaultImgNum(), object.getThumbnail(), f);
    }

    /**
     * 프로필 로드 (사각형)
     * @param context 컨텍스트
     * @param view ImageView 객체
     * @param defaultNum 랜덤 프로필 숫자
     * @param url 프로필 URL
     * @param f 호출 메소드 또는 클래스 이름
     */
    public static void loadProfileNormal(Context context, ImageView view, int defaultNum, String url, String f) {
        Log.d(TAG, "loadProfile() - f: " + f + ", defaultImgNum: " + defaultNum + ", url: " + PTTUtil.getUrlPrefix(url));
        // Switching to the application context means the request is not paused or cleared when the
        // calling Activity stops.
        context = context.getApplicationContext();

        if (TextUtils.isEmpty(url)) {
            // With no URL no Glide request is made, and the built-in image is set directly. The
            // index wraps by the array length, so defaultNum 9 gives 9 % 7 = 2 and shows
            // profile_thumb_ver_2_02, while 7 and 8 both show profile_thumb_ver_2_01.
            Utils.setImageResource(view, PROFILE_THUMB_INDEX[defaultNum%PROFILE_THUMB_INDEX.length]);
            return;
        }

        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk. A
        // failed load falls back to the first default profile image, not to the one picked by
        // defaultNum.
        GlideApp.with(context)
                .load(PTTUtil.getUrlPrefix(url))
                .error(R.drawable.profile_thumb_ver_2_01)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transition(withCrossFade())
                .into(view);
    }

    /**
     * Delegates with the member's default image number and thumbnail URL. The other object
     * overloads below do the same for their own model types.
     */
    public static void loadProfileRound(Context context, ImageView view, MemberObject object, int round, String f) {
        loadProfileRound(context, view, object.getDefaultImageNum(), object.getThumbUrl(), round, f);
    }

    public static void loadProfileRound(Context context, ImageView view, ContactObject object, int roundDp, String f) {
        loadProfileRound(context, view, object.getDefaultImageNum(), object.getThumbUrl(), roundDp, f);
    }

    public static void loadProfileRound(Context context, ImageView view, JSScsProfileAllList object, int roundDp, String f) {
        loadProfileRound(context, view, object.getDefaultImg().intValue(), object.getThumbUrl(), roundDp, f);
    }

    /**
     * The holder's uid, cast to int, serves as the default image number. For example, uid 15 picks
     * index 15 % 7 = 1.
     */
    public static void loadProfileRound(Context context, ImageView view, ChattingProfileHolder.Holder object, int roundDp, String f) {
        loadProfileRound(context, view, (int)object.uid, object.thumbPath, roundDp, f);
    }

    /**
     * 프로필 로드 (둥근 모서리)
     * @param context 컨텍스트
     * @param view ImageView 객체
     * @param defaultNum 랜덤 프로필 숫자
     * @param url 프로필 URL
     * @param roundDp round dp
     * @param f 호출 메소드 또는 클래스 이름
     */
    public static void loadProfileRound(Context context, ImageView view, int defaultNum, String url, int roundDp, String f) {
        Log.d(TAG, "loadProfileRound() - f: " + f + ", defaultImgNum: " + defaultNum + ", url: " + url);
        context = context.getApplicationContext();

        // Declared as Object because Glide's load accepts either a drawable resource id or a URL
        // string, and one request chain handles both.
        Object uri;
        if (TextUtils.isEmpty(url)) {
            // Unlike the normal and circle variants, the built-in image still goes through Glide
            // here, so the default picture also gets the rounded corners.
            uri = PROFILE_THUMB_INDEX[defaultNum%PROFILE_THUMB_INDEX.length];
        } else {
            uri = PTTUtil.getUrlPrefix(url);
        }


        // RoundedCorners takes its radius in pixels, which is why roundDp is converted with
        // DisplayUtil.convertDipToPixel first.
        GlideApp.with(context)
                .load(uri)
                .error(R.drawable.profile_thumb_ver_2_01)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transition(withCrossFade())
                .apply(bitmapTransform(new RoundedCorners(DisplayUtil.convertDipToPixel(context, roundDp))))
                .into(view);

    }

    public static void loadProfileCircle(Context context, ImageView view, MemberObject object, String f) {
        loadProfileCircle(context, view, object.getDefaultImageNum(), object.getThumbUrl(), f);
    }

    public static void loadProfileCircle(Context context, ImageView view, ContactObject object, String f) {
        // The context is converted here as well as in the delegate; calling getApplicationContext
        // on an application context is harmless.
        context = context.getApplicationContext();

        // For a withdrawn contact the real photo is ignored. Passing 0 and null sends the delegate
        // down its empty-URL path, which shows index 0, profile_thumb_ver_2_01.
        if (object.isWithdrawFlag()) {
            Log.d(TAG, "loadProfileCircle() - withdraw! " + object.toDebug());
            loadProfileCircle(context, view, 0, null, f);
        } else {
            loadProfileCircle(context, view, object.getDefaultImageNum(), object.getThumbUrl(), f);
        }
    }

    public static void loadProfileCircle(Context context, ImageView view, JSScsProfileAllList object, String f) {
        loadProfileCircle(context, view, object.getDefaultImg().intValue(), object.getThumbUrl(), f);
    }

    public static void loadProfileCircle(Context context, ImageView view, ProfileObject object, String f) {
        loadProfileCircle(context, view, object.getDefaultImg().intValue(), object.getThumbUrl(), f);
    }

    /**
     * Uses the holder's uid, cast to int, as the default image number, the same way as the rounded
     * holder overload.
     */
    public static void loadProfileCircle(Context context, ImageView view, ChattingProfileHolder.Holder object, String f) {
        loadProfileCircle(context, view, (int)object.uid, object.thumbPath, f);
    }

    /**
     * 프로필 로드 (동그라미)
     * @param context 컨텍스트
     * @param view ImageView 객체
     * @param defaultNum 랜덤 프로필 숫자
     * @param url 프로필 URL
     * @param f 호출 메소드 또는 클래스 이름
     */
    public static void loadProfileCircle(Context context, ImageView view, int defaultNum, String url, String f) {
        Log.d(TAG, "loadProfileCircle() - f: " + f + ", defaultImgNum: " + defaultNum + ", url: " + url);
        context = context.getApplicationContext();

        // A URL that contains the text "null" anywhere is treated like an empty one, and the
        // built-in image is shown without any circle crop.
        if (!TextUtils.isEmpty(url) && !url.contains("null")) {
            // The same first default image is used both while loading and on failure, so the view
            // never shows an empty frame before the circle-cropped photo arrives.
            GlideApp.with(context)
                    .load(PTTUtil.getUrlPrefix(url))
                    .error(R.drawable.profile_thumb_ver_2_01)
                    .placeholder(R.drawable.profile_thumb_ver_2_01)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .transition(withCrossFade())
                    .apply(RequestOptions.circleCropTransform())
                    .into(view);
        } else {
            Utils.setImageResource(view, PROFILE_THUMB_INDEX[defaultNum%PROFILE_THUMB_INDEX.length]);
        }
    }

    /**
     * 노티 프로필 Bitmap 로드
     * @param context 컨텍스트
     * @param remoteViews RemoteViews 객체
     * @param defaultNum 랜덤 프로필 숫자
     * @param url 프로필 URL
     * @param f 호출 메소드 또는 클래스 이름
     */
    public static void loadNotiProfile(Context context, RemoteViews remoteViews, int defaultNum, String url, Notification notification, int notifyId, String f) {
        Log.d(TAG, "loadNotiProfile() - f: " + f + ", defaultImgNum: " + defaultNum + ", url: " + PTTUtil.getUrlPrefix(url));
        context = context.getApplicationContext();

        // Only null selects the built-in image; an empty string still goes to Glide and ends in
        // the error drawable.
        if (url == null) {
            remoteViews.setImageViewResource(R.id.iv_noti_profile, PROFILE_THUMB_INDEX[defaultNum%PROFILE_THUMB_INDEX.length]);
        } else {
            // NotificationTarget writes the bitmap into R.id.iv_noti_profile of the given
            // RemoteViews. It then re-posts the notification under notifyId, so the caller must
            // pass the same notification and id it posted.
            NotificationTarget notificationTarget = new NotificationTarget(context, R.id.iv_noti_profile, remoteViews, notification, notifyId);
            // asBitmap is required because NotificationTarget receives a Bitmap, not a Drawable.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(PTTUtil.getUrlPrefix(url))
                    .error(R.drawable.profile_thumb_ver_2_01)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform());
                requestBuilder.into(notificationTarget);
        }
    }

    /**
     * 배경 이미지 로드
     * @param context 컨텍스트
     * @param view ImageView 객체
     * @param f 호출 메소드 또는 클래스 이름
     */
    public static void setBackgroundImage(Context context, ImageView view, String imageUrl, String f) {
        // Unlike the wallpaper loader there is no empty-URL check here. A missing URL reaches
        // Glide and ends in the pf_bg error image.
        Log.d(TAG, "setBackgroundImage - f " + f);

        GlideApp.with(context.getApplicationContext())
                .load(PTTUtil.getUrlPrefix(imageUrl))
                .error(R.drawable.pf_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transition(withCrossFade())
                .into(view);

    }

    /**
     * 일반 채팅방 배경 설정
     * @param context 컨텍스트
     * @param view ImageView 객체
     * @param defaultNum 랜덤 프로필 숫자
     * @param url 프로필 URL
     * @param f 호출 메소드 또는 클래스 이름
     */
    public static void loadNormalWallpaper(Context context, ImageView view, int defaultNum, String url, String f) {
        // defaultNum is only logged; every wallpaper fallback in this method is pf_bg.
        Log.d(TAG, "loadProfile() - f: " + f + ", defaultWallNum: " + defaultNum + ", url: " + PTTUtil.getUrlPrefix(url));
        context = context.getApplicationContext();

        // An empty URL sets pf_bg directly, without starting a request.
        if (TextUtils.isEmpty(url)) {
            Utils.setImageResource(view, R.drawable.pf_bg);
            return;
        }

        GlideApp.with(context)
                .load(PTTUtil.getUrlPrefix(url))
                .error(R.drawable.pf_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transition(withCrossFade())
                .into(view);
    }


    /**
     * 이미지 뷰 Set
     * @param context Context
     * @param imageView ImageView
     * @param placeholderId Placeholder Resource ID
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadImage(Context context, ImageView imageView, String filePath, int placeholderId,
                                 int errorId, String f) {

        Log.d(TAG, "loadImage() - f: " + f + ", view: " + imageView + ", url: " + filePath + ", placeholderId: " + placeholderId + ", errorholderId: " + errorId);
        context = context.getApplicationContext();

        Uri uri = null;
        if (filePath != null && (filePath.startsWith("/") || filePath.startsWith("file://"))) {
            File file = new File(filePath);
            uri = Uri.fromFile(file);
        }
        // dontTransform clears the centerCrop set just before it, so Glide applies no crop and the
        // ImageView's own scale type decides the framing.
        GlideRequest glideRequest = GlideApp.with(context) //
                .load((uri != null) ? uri : filePath) //
                .centerCrop() //
                        .skipMemoryCache(false) //
                .dontTransform() //
                .transition(withCrossFade());

        // Resource ids are positive, so 0 or a negative value means that no error drawable is
        // wanted.
        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }
        glideRequest.into(imageView);
    }


    /**
     * 채팅 이미지 섬네일 Set
     * @param context Context
     * @param imageView ImageView
     * @param placeholderId Placeholder Resource ID
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadThumbnail(Context context, ImageView imageView, String filePath, int placeholderId,
                                     int errorId, float sizeMultiplier, String f) {

        Log.d(TAG, "loadThumbnail() - f: " + f + ", view: " + imageView + ", url: " + filePath + ", placeholderId: " + placeholderId + ", errorholderId: " + errorId + ", sizeMultiplier: " + sizeMultiplier);
        context = context.getApplicationContext();

        // Passes filePath straight to Glide with no file Uri conversion, unlike loadImage. It also
        // caches with DiskCacheStrategy.ALL.
        GlideRequest<Drawable> glideRequest = GlideApp.with(context) //
                .load(filePath) //
                .centerCrop() //
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false) //
                .dontTransform() //
                .transition(withCrossFade());

        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }
        // A positive multiplier first loads a scaled-down copy; 0.1 shows a version at 10% of the
        // view size until the full image arrives. 0 or less skips that step.
        if (sizeMultiplier > 0) {
            glideRequest.thumbnail(sizeMultiplier);
        }
        glideRequest.into(imageView);
    }

    public static void loadThumbnail(Context context, ImageView imageView, Uri uri, int placeholderId,
                                     int errorId, float sizeMultiplier, String f) {

        Log.d(TAG, "loadThumbnail() - f: " + f + ", uri: " + uri + ", placeholderId: " + placeholderId + ", errorholderId: " + errorId + ", sizeMultiplier: " + sizeMultiplier);
        context = context.getApplicationContext();

        GlideRequest glideRequest;
        // Any URI whose text contains ".gif" anywhere is decoded as an animated GIF, without
        // centerCrop, disk strategy or cross-fade. If it is not really a GIF, the request fails
        // into the error drawable.
        if(uri.toString().contains(".gif")) {
            glideRequest = GlideApp.with(context) //
                    .asGif()
                    .load(uri);
        } else {
            glideRequest= GlideApp.with(context) //
                    .load(uri) //
                    .centerCrop() //
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false) //
                    .transition(withCrossFade());
        }

        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }
        if (sizeMultiplier > 0) {
            glideRequest.thumbnail(sizeMultiplier);
        }
        glideRequest.into(imageView);
    }

    /**
     * 채팅 이미지 섬네일 Set
     * @param context Context
     * @param imageView ImageView
     * @param placeholderId Placeholder Resource ID
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadThumbnailDelay(Context context, ImageView imageView, String filePath, int placeholderId,
                                     int errorId, float sizeMultiplier, String f) {

        Log.d(TAG, "loadThumbnailDelay() - f: " + f + ", view: " + imageView + ", url: " + filePath + ", placeholderId: " + placeholderId + ", errorholderId: " + errorId + ", sizeMultiplier: " + sizeMultiplier);
        context = context.getApplicationContext();

        // Same chain as the String loadThumbnail, except that dontAnimate is added, which stops
        // GIF playback in the loaded image.
        GlideRequest<Drawable> glideRequest = GlideApp.with(context) //
                .load(filePath) //
                .centerCrop() //
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false) //
                .dontTransform() //
                .dontAnimate() //
                .transition(withCrossFade());

        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }
        if (sizeMultiplier > 0) {
            glideRequest.thumbnail(sizeMultiplier);
        }
        glideRequest.into(imageView);
    }


    /**
     * 이미지 디테일 로드
     * @param context Context
     * @param imageView Image View
     * @param originPath 원본 경로
     * @param placeholderId Placeholder Resource ID
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadThumbnailImageDetail(Context context, ImageView imageView, String originPath, int placeholderId,
                                                int errorId, String f) {
        Log.d(TAG, "loadThumbnailImageDetail() - f: " + f + ", previewPath: " + originPath);
        context = context.getApplicationContext();

        // Local paths become file Uris just as in loadImage. This request has no transition and
        // keeps Glide's default disk cache strategy.
        Uri uri = null;
        if (originPath != null && (originPath.startsWith("/") || originPath.startsWith("file://"))) {
            File f1 = new File(originPath);
            uri = Uri.fromFile(f1);
        }

        GlideRequest<Drawable> glideRequest = GlideApp.with(context) //
                .load((uri != null) ? uri : originPath)
                .centerCrop() //
                .skipMemoryCache(false)
                .dontTransform();

        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }
        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        glideRequest.into(imageView);
    }

    /**
     * 이미지 디테일 로드
     * @param context Context
     * @param view Image View
     * @param originPath 원본 경로
     * @param previewPath 프리뷰 경로
     * @param placeholderId Placeholder Resource ID
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadImageDetail(Context context, ImageView view, ImageView thumbnailView, String originPath,
                                       String previewPath, int placeholderId, int errorId, String f) {

        Log.d(TAG, "loadImageDetail() - f: " + f + ", view: " + view
                + ", localPath: " + originPath
                + ", previewPath: " + previewPath);
        context = context.getApplicationContext();

        Uri uri = null;
        ImageView target;

        String glideURL;
        // A non-empty original path loads into the main view. Otherwise the preview path loads
        // into the thumbnail view, so exactly one of the two views receives this request.
        if (!TextUtils.isEmpty(originPath)) {
            target = view;
            if (originPath != null && (originPath.startsWith("/") || originPath.startsWith("file://"))) {
                File f1 = new File(originPath);
                uri = Uri.fromFile(f1);
            }
            glideURL = originPath;
        } else {
            target = thumbnailView;
            if (previewPath != null && (previewPath.startsWith("/") || previewPath.startsWith("file://"))) {
                File f1 = new File(previewPath);
                uri = Uri.fromFile(f1);
            }
            glideURL = previewPath;
        }

        GlideRequest glideRequest;
        // The GIF branch applies only when an original path exists. A preview whose path contains
        // ".gif" is still decoded as a still image in the else branch.
        if (glideURL.contains(".gif") && !TextUtils.isEmpty(originPath)) {
            // gif이면 원본
            glideRequest = GlideApp.with(context) //
                    .asGif()
                    .load(uri != null ? uri : glideURL);
            if (placeholderId > 0) {
                glideRequest.placeholder(placeholderId);
            }
        } else {
            // FIT_CENTER downsampling decodes the bitmap no larger than needed to fit the target
            // while keeping its aspect ratio. dontTransform then removes the crop, so only the
            // size is reduced.
            glideRequest = GlideApp.with(context)
                    .load((uri != null) ? uri : glideURL)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .downsample(DownsampleStrategy.FIT_CENTER)
                    .dontTransform();

            // When the original loads into the main view, the listener hides the thumbnail view
            // once the full image is ready. Returning false lets Glide still place the resource
            // into the target.
            if (target == view) {
                glideRequest.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        thumbnailView.setVisibility(View.GONE);
                        return false;
                    }
                });

            } else if (placeholderId > 0) {
                glideRequest.placeholder(placeholderId);
            }
        }

        // The error drawable applies to whichever target was chosen, including the GIF branch.
        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        glideRequest.into(target);
    }

    /**
     * 이미지 애니메이션 없이 로드
     * @param context Context
     * @param imageView ImageView
     * @param filePath 파일경로
     * @param placeholderId Placeholder Resource ID
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadImageWithoutTransition(Context context, ImageView imageView, String filePath,
                                                  int placeholderId, int errorId, String f) {

        Log.d(TAG, "loadImageWithoutTransition() - f: " + f + ", view: " + imageView + ", url: " + filePath + ", placeholderId: " + placeholderId + ", errorholderId: " + errorId);
        context = context.getApplicationContext();

        Uri uri = null;
        if (filePath != null && (filePath.startsWith("/") || filePath.startsWith("file://"))) {
            File file = new File(filePath);
            uri = Uri.fromFile(file);
        }
        GlideRequest glideRequest;
        // The emptiness check comes first so that a null path never reaches contains. Only paths
        // containing ".gif" get the animated decoder.
        if (!TextUtils.isEmpty(filePath) && filePath.contains(".gif")) {
            glideRequest = GlideApp.with(context) //
                    .asGif()
                    .load(uri != null ? uri : filePath);
        } else {
            // No transition is set on either branch, so the image replaces the placeholder without
            // a cross-fade.
            glideRequest = GlideApp.with(context)
                    .load((uri != null) ? uri : filePath) //
                    .centerCrop() //
                    .skipMemoryCache(false) //
                    .dontTransform();
        }

        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }
        glideRequest.into(imageView);
    }

    public static void loadAlreadyCropImage(Context context, ImageView imageView, String imgUrl, String f) {
        Log.d(TAG, "loadAlreadyCircleImage() - f: " + f + ", view: " + imageView + ", url: " + imgUrl);
        context = context.getApplicationContext();

        // No transformation is applied, because the source is used in its already cropped shape.
        // Both listener callbacks only log and return false, so Glide still handles display and
        // errors.
        GlideApp.with(context)
                .load(PTTUtil.getUrlPrefix(imgUrl))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(TAG, "onLoadFailed() e : " + e.toString());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "onResourceReady() resource : " + resource.toString());
                        return false;
                    }
                }).into(imageView);
    }

    /*---------------------------------------------------------------------
                          Animation Play Methods
     ---------------------------------------------------------------------*/
    /**
     * 이모티콘 로드 (png, gif, apng)
     * @param context Context
     * @param imageView ImageView
     * @param musicalContent musical content
     * @param animation 애니메이션 유무
     * @param endListener AnimationCompleteListener
     * @param f 함수명
     */
    public static void loadEmoticon(Context context, ImageView imageView, JSMusicalContent musicalContent, boolean animation,
                             final AnimationCompleteListener endListener, String f) {

        context = context.getApplicationContext();

        Uri uri = null;
        String filePath = null;
        // A local copy of the image is preferred when the file exists; otherwise the content's
        // remote URI is used.
        if (FileUtil.isExistFile(musicalContent.getImagePath())) {
            filePath = musicalContent.getImagePath();
        } else {
            filePath = musicalContent.getImageUri();
        }
        if (filePath != null && (filePath.startsWith("/") || filePath.startsWith("file://"))) {
            File file = new File(filePath);
            uri = Uri.fromFile(file);
        }

        Log.d(TAG, "loadEmoticon() - f: " + f + ", animated: " + animation + ", view: " + imageView + ", url: " + filePath + ", uri: " + uri);

        RequestBuilder requestBuilder;
        // Without asBitmap, Glide decodes to a Drawable, so GIF and APNG sources keep their
        // animation.
        if (animation) { // animation(gif, apng)
            // No disk cache and skipMemoryCache(true) mean each call decodes a fresh drawable. The
            // loop limit and end callback set below therefore do not act on an instance shared
            // with another view.
            requestBuilder = GlideApp.with(context)
                    .load(uri != null ? uri : filePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            ((GlideRequest)requestBuilder).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e(TAG, "loadEmoticon/onLoadFailed - " + e.toString());
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // An APNG reports its own end through the registered callback. Any other
                    // drawable, such as a GIF, gets no end signal here, so a fixed timer stands in
                    // for it.
                    if (resource instanceof APNGDrawable) {
                        final FrameAnimationDrawable apngDrawable = (APNGDrawable) resource;
                        apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                if (endListener != null) {
                                    endListener.onComplete();
                                }
                            }
                        });
                        // Limits playback to one pass, so onAnimationEnd fires after the first run
                        // instead of the animation looping.
                        apngDrawable.setLoopLimit(1);
                    } else {
                        // Posts to the main looper, so onComplete runs on the UI thread 2000 ms
                        // after the resource is ready, however long the GIF actually plays.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (endListener != null) {
                                    endListener.onComplete();
                                }
                            }
                        }, 2000);
                    }
                    // Returning false lets Glide put the drawable into the ImageView as usual; the
                    // listener only adds completion handling.
                    return false;
                }
            });
        } else { // still (png)
            // asBitmap decodes a single still image, so an animated file shows no motion here and
            // endListener is never called.
            requestBuilder = GlideApp.with(context)
                    .asBitmap()
                    .load(uri != null ? uri : filePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

        }
        requestBuilder.into(imageView);
    }

    /**
     * APNG 애니메이션 재생
     * @param context Context
     * @param imageView ImageView
     * @param resId APNG Resource ID
     * @param endListener AnimationCompleteListener
     * @param f 함수명
     */
    public static void startPlayAPNG(Context context, ImageView imageView, final int resId, final AnimationCompleteListener endListener, String f) {
        Log.d(TAG, "startPlayAPNG() - resId: " + resId);

        // The resource is loaded by id and must decode to an APNGDrawable. In this method
        // endListener is not passed to the drawable.
        GlideRequest glideRequest = GlideApp.with(context.getApplicationContext()) //
                .load(resId);
        glideRequest.listener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {

                // A resource of any other type is logged and not stored, so a later stopPlayAPNG
                // for this id finds nothing new.
                if (!(resource instanceof APNGDrawable)) {
                    Log.e(TAG, "onResourceReady() - invalid resource! this must be an APNGDrawable");
                    return false;
                }

                FrameAnimationDrawable apngDrawable = (APNGDrawable)resource;
                if (apngDrawable == null) return false;

                // Locks the same object as stopPlayAPNG, because getApngPlayMap returns
                // mApngPlayMap itself. A newer drawable for the same id replaces the older entry.
                synchronized (getApngPlayMap()) {
                    getApngPlayMap().put(resId, apngDrawable);
                }
                // Playback is started explicitly after the drawable is recorded, so stopPlayAPNG
                // can reach whatever is playing.
                apngDrawable.start();
                return false;
            }
        });
        // Bypassing the memory cache gives each start its own drawable instance rather than one
        // shared with other views showing the same resource.
        glideRequest.skipMemoryCache(true);
        glideRequest.into(imageView);
    }

    /**
     * APNG 애니메이션 중지
     * @param resId APNG Resource ID
     * @param f 함수명
     */
    public static void stopPlayAPNG(int resId, String f) {
        Log.d(TAG, "stopPlayAPNG() - f: " + f + ", resId: " + resId);

        // The entry stays in the map after stopping, so a repeated stop for the same id calls stop
        // again on the last drawable.
        synchronized (mApngPlayMap) {
            FrameAnimationDrawable apngDrawable = mApngPlayMap.get(resId);
            if (apngDrawable != null) {
                apngDrawable.stop();
            }
        }
    }
    /**
     * 에모티콘 상점 에모티콘 메인 이미지 로드
     * @param context Context
     * @param viewType 최근이모티콘, 콘 타이틀 이미지, 큰 이미지 중 1가지 타입
     * @param jsMusicalPackage jsMusicalPackage
     * @param placeholderId Placeholder Resource ID
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadEmotionImages(Context context, ImageView imageView, JSMusicalPackage jsMusicalPackage, ChattingKeyboardView.THUMBNAIL_TYPE viewType, int placeholderId,
                                         int errorId, String f) {
        Log.d(TAG, "loadEmotionImages() - f: " + f + ", viewType: " + viewType + ", view: " + imageView
                + ", placeholderId: " + placeholderId + ", errorholderId: " + errorId);
        Log.d(TAG,"loadEmotionImages() - pkg - " + jsMusicalPackage.toString());

        // Starts from the dim thumbnail, so a THUMBNAIL_TYPE value not handled by the switch still
        // loads that image.
        String path = jsMusicalPackage.getThumbnailDimUri();
        switch(viewType) {
            case THUMBNAIL_DIM_URI:
                path = jsMusicalPackage.getThumbnailDimUri();
                break;
            case TITLE_URI:
                path = jsMusicalPackage.getTitleUri();
                break;
            case THUMBNAIL_URI:
                path = jsMusicalPackage.getThumbnailUri();
                break;

        }

        // The package version becomes part of the cache key. A new version therefore misses the
        // old cached entry and downloads again, while the same version reuses the disk and memory
        // cache.
        GlideRequest<Drawable> glideRequest = GlideApp.with(context.getApplicationContext()) //
                .load(path) //
                .centerCrop() //
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false) //
                .dontTransform() //
                .signature(new ObjectKey(jsMusicalPackage.getVersion()))
                .transition(withCrossFade());

        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }
        glideRequest.into(imageView);
    }

    /**
     * 에모티콘 이미지 로드
     * @param context Context
     * @param imageView ImageView
     * @param url Image Path
     * @param enableTransition 이미지 교체시 Transition 효과 사용 여부
     * @param placeholderId Placeholder Resource ID
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadEmoticonContentImages(Context context, ImageView imageView, String url, boolean enableTransition,
                                                              int placeholderId, int errorId, String f) {

        Log.d(TAG, "loadContentImages() - f: " + f + ", view: " + imageView
                + ", placeholderId: " + placeholderId + ", errorholderId: " + errorId);
        Log.d(TAG, "loadContentImages() - contentUrl - " + url);
        context = context.getApplicationContext();

        Log.d(TAG, "loadContentImages/key - " + PTTSettings.getInstance(context).getUpdateEmotionVersion());
        // Keyed by the app-wide emotion update version from PTTSettings. Changing that setting
        // invalidates the cached content images of every package at once.
        GlideRequest<Drawable> glideRequest = GlideApp.with(context) //
                .load(url) //
                .centerCrop() //
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false) //
                .dontTransform()
                .signature(new ObjectKey(PTTSettings.getInstance(context).getUpdateEmotionVersion()));

        // Without this, the request keeps Glide's default transition options and the new image
        // appears without a cross-fade.
        if (enableTransition) {
            glideRequest.transition(new DrawableTransitionOptions().crossFade());
        }

        if (errorId > 0) {
            glideRequest.error(errorId);
        }

        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }

        glideRequest.into(imageView);
    }


    /**
     * 블러 효과 이미지 로드
     * @param context Context
     * @param view ImageView
     * @param imageUri 이미지 uri
     * @param errorId Error Resource ID
     * @param f Function Name
     */
    public static void loadThumbnailWithBlur(Context context, ImageView view, String imageUri, int placeholderId, int errorId, String f) {
        Log.d(TAG, "loadThumbnailWithBlur() - f: " + f + ", view: " + view + ", url: " + imageUri);
        context = context.getApplicationContext();

        // The blur transformation is applied through apply after centerCrop and the cross-fade;
        // its constructor arguments are passed through unchanged.
        GlideRequest<Drawable> glideRequest = GlideApp.with(context)
                .load(imageUri)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontAnimate()
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().transform(new BlurTransformation(context, 25, 3)));
        if (errorId > 0) {
            glideRequest.error(errorId);
        }
        if (placeholderId > 0) {
            glideRequest.placeholder(placeholderId);
        }

        glideRequest.into(view);
    }

    // 이미지 회색 표시
    public static void loadThumbnail(ImageView imageView, String url, boolean showPlaceHolder) {

        Log.d(TAG, "loadThumbnail() - url: " + url);

        // Bound to the view rather than the application context, so Glide ties the request to the
        // lifecycle of the view's host screen.
        GlideRequest<Bitmap> bitmapGlideRequest = GlideApp.with(imageView).asBitmap() //
                .load(url) //
                .transition(new BitmapTransitionOptions().crossFade());

        // The placeholder shape is shown only on request; otherwise the view keeps its current
        // content until the bitmap arrives.
        if (showPlaceHolder) {
            bitmapGlideRequest.placeholder(R.drawable.shape_placeholder);
        }

        // The grayscale transformation is applied last, just before the request starts with into.
        bitmapGlideRequest.apply(new RequestOptions().transform(new GrayscaleTransformation())) //
                .into(imageView);
    }

}
