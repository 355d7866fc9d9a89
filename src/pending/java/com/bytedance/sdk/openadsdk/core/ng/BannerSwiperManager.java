/*
 * Turns a list of banner items into a paged carousel view and controls which item plays. The
 * constructor creates a SwiperView sized from dp values and registers attach, window-focus and
 * visibility listeners on it. On attach, the listener configures the swiper from SwiperConfig,
 * adds each item's view as a page and builds the pages. On detach, it releases the items and
 * removes the pages. currentIndex holds the selected page, or -1 when none is selected; focus or
 * visibility loss pauses every item, and regaining either replays the selected item and pauses the
 * others.
 */
package com.bytedance.sdk.openadsdk.core.ng;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.swiper.Swiper;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.model.SwiperConfig;
import com.bytedance.sdk.openadsdk.player.callback.PlayCompleteCallback;
import com.bytedance.sdk.openadsdk.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图管理器。
 */
public final class BannerSwiperManager {
    final View.OnAttachStateChangeListener attachListener;
    SwiperConfig config;
    /**
     * -1 means no page has been selected yet; detach resets it to -1, so the focus handlers then
     * skip playback.
     */
    int currentIndex = -1;
    /**
     * Indexed by page position; playAt and pauseOthers skip null entries.
     */
    List<BannerItem> items = new ArrayList<>();
    SwiperView swiperView;
    private final String tag = "BannerSwiperManager";
    private final SwiperView.VisibleChangeListener visibleListener;
    private final SwiperView.WindowFocusListener windowFocusListener;

    /**
     * Plays the item at index and chains forward when it completes: with three items, playAt(0)
     * finishes into playAt(1), then playAt(2), and that item's completion stops because 3 >= len.
     * len is read once, when playAt is called.
     */
    public final void playAt(int index) {
        BannerItem item;
        try {

            int len = this.items.size();
            // A negative index passes this check, throws inside get, and is only logged.
            if (index < len && (item = this.items.get(index)) != null) {
                item.play(

                        new PlayCompleteCallback() {
                            @Override
                            public final void onPlayComplete() {
                                int next = index + 1;
                                // 尝试播放下一个轮播项
                                // 超出轮播图合法索引范围，直接return
                                if (next >= len) {
                                    return;
                                }
                                playAt(next);
                            }
                        });
            }
            return;
        } catch (Throwable e) {
            // 打印日志
            Logger.logMessage("BannerSwiperManager", e.getMessage());
        }
    }

    /**
     * Pauses every non-null item except the one at index; an index of -1 matches no position, so
     * every item is paused.
     */
    public final void pauseOthers(int index) {
        try {
            // 遍历轮播项
            for (int i = 0; i < this.items.size(); ++i) {
                // 跳过当前项
                if (i == index) {
                    continue;
                }

                // 获取轮播项
                BannerItem item = this.items.get(i);
                if (item != null) {
                    item.pausePlayback();
                }
            }
            return;
        } catch (Throwable e) {
            // 打印日志
            Logger.logMessage("BannerSwiperManager", e.getMessage());
        }
    }

    /**
     * 轮播图失去焦点，暂停播放
     */
    public static void onFocusLost(BannerSwiperManager manager) {
        // Auto-scrolling is stopped only when the config's showIndicator flag is 1.
        if (manager.config != null && manager.config.showIndicator == 1 && manager.swiperView != null) {
            manager.swiperView.stopAutoPlay();
        }

        // When a page is selected, passing -1 pauses every item, including the current one.
        if (manager.currentIndex >= 0) {
            manager.pauseOthers(-1);
        }
    }

    /**
     * 轮播图获取焦点，需重新播放
     */
    public static void onFocusGained(BannerSwiperManager manager) {
        if (manager.config != null && manager.config.showIndicator == 1 && manager.swiperView != null) {
            manager.swiperView.startAutoPlay();
        }

        // Replays the selected item, then pauses the rest, so only one item plays after focus
        // returns.
        if (manager.currentIndex >= 0) {
            manager.playAt(manager.currentIndex);
            manager.pauseOthers(manager.currentIndex);
        }
    }

    public BannerSwiperManager(SwiperConfig conf, Context context, int width, int height) {
        // Exceptions from the focus handlers are logged here, while the visibility listener below
        // has no such guard.
        this.windowFocusListener = new SwiperView.WindowFocusListener() {
            @Override
            public final void onWindowFocusChanged(boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        onFocusLost(BannerSwiperManager.this);
                    } else {
                        onFocusGained(BannerSwiperManager.this);
                    }
                } catch (Throwable e) {
                    Logger.logThrowable("BannerSwiperManager", "onWindowFocusChanged", e);
                }

            }
        };
        this.attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View view) {
                // A missing config falls back to a default SwiperConfig, so the reads below always
                // have an object.
                if (config == null) {
                    config = new SwiperConfig();
                }

                // A direction of "vertical" gives orientation 1; any other value, including null,
                // gives 0.
                boolean vertical = TextUtils.equals(config.direction, "vertical");

                // 设置轮播图滑动方向
                swiperView.orientation = vertical ? 1 : 0;

                // 设置轮播图的样式，此处使用圆点指示器
                Swiper swiper = swiperView.setIndicatorStyle("dot");
                // Looping is turned off, so paging stops at the first and last pages.
                swiper.loop = false;
                swiper = swiper.setAutoPlay(config.autoPlay == 1).setShowIndicator(config.showIndicator == 1).setAutoPlayTime(config.autoPlayTime);
                swiper.scrollDuration = config.scrollDuration == 1;
                swiper = swiper.setRrtToLtr(config.rrtToLtr);
                swiper.releaseOnDetached = config.releaseOnDetached == 1;
                swiper.setPageMargin(config.pageMargin).setOffscreenPageLimit(config.offscreenPageLimit).setRatio(config.ratio);

                // 设置轮播图滑动监听
                swiperView.setOnPageChangeListener(new PageChangeListener(BannerSwiperManager.this));

                // 添加轮播项
                if (items != null && !items.isEmpty()) {
                    // Pages are added in list order, so page position matches the index in items
                    // and currentIndex.
                    for (int i = 0; i < items.size(); i++) {
                        swiperView.addPage(items.get(i).getView());
                    }
                }

                // 创建轮播图界面元素
                swiperView.buildPages();
            }

            @Override
            public final void onViewDetachedFromWindow(View view) {
                // 释放资源
                if (items != null && !items.isEmpty()) {
                    // Every item is released before the pages are removed; currentIndex goes back
                    // to -1, so a later focus change does not replay a released item.
                    for (int i = 0; i < items.size(); i++) {
                        BannerItem item = items.get(i);
                        item.release();
                    }
                }

                currentIndex = -1;
                if (swiperView != null) {
                    // 删除全部轮播项
                    swiperView.removeAllPages();
                }

            }
        };
        this.visibleListener = new SwiperView.VisibleChangeListener() {
            @Override
            public final void onVisibilityChanged(boolean visible) {
                if (!visible) {
                    onFocusLost(BannerSwiperManager.this);
                } else {
                    onFocusGained(BannerSwiperManager.this);
                }
            }
        };
        this.config = conf;
        this.swiperView = new SwiperView(context);

        SwiperView view = this.swiperView;
        view.addOnAttachStateChangeListener(this.attachListener);
        view.setSwiperWindowFocusChangedListener(this.windowFocusListener);
        view.setSwiperVisibleChangeListener(this.visibleListener);

        // Width and height arrive in dp and are converted to pixels before layout.
        width = DimensionUtils.dpToPx(context, width);
        height = DimensionUtils.dpToPx(context, height);
        // Any existing layout params are reused; otherwise new ones are created, and both size
        // fields are set to the converted values either way.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }

        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);

    }
}
