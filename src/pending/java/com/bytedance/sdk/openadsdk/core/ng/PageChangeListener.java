/*
 * Keeps BannerSwiperManager's playback in step with the swiper. When a page is selected, it stops
 * and resets the previously selected item and stamps the new item's show start time. It then
 * records the position as currentIndex, plays that item and pauses the rest. While a scroll is in
 * progress (state 1 or 2) every item is paused, and when the scroll settles (state 0) the current
 * item plays again.
 */
package com.bytedance.sdk.openadsdk.core.ng;

import com.bytedance.adsdk.ugeno.swiper.OnPageChangeListener;

final class PageChangeListener
        implements OnPageChangeListener {

    /**
     * 管理器
     */
    final BannerSwiperManager manager;

    PageChangeListener(BannerSwiperManager manager) {
        this.manager = manager;
    }

    /**
     * 新的页面已经被选中
     *
     * @param position 被选中的页面下标
     */
    @Override
    public final void onPageSelected(boolean flag, int position, int value, boolean first, boolean second) {
        BannerSwiperManager manager = this.manager;
        // Errors here, such as an out-of-range position, are swallowed, and the index update and
        // playback below still run.
        try {
            // 获取当前播放条目下标（比如正在播放第1项、第2项、第3项）
            int previous = manager.currentIndex;
            // 条目有变化
            if (previous != -1 && previous != position) {
                // 获取前一个条目控制器
                BannerItem previousItem = manager.items.get(previous);
                if (previousItem != null) {
                    // 重置之前条目的播放进度
                    previousItem.resetProgress(previousItem.defaultProgress);
                    // Clearing the start time marks the previous item as no longer shown.
                    previousItem.showStartTime = 0L;
                    previousItem.stopPlayback();
                }

            }

            // 获取当前条目控制器
            BannerItem currentItem = manager.items.get(position);
            if (currentItem != null) {
                currentItem.showStartTime = System.currentTimeMillis();
            }
        } catch (Throwable e) {

        }

        // currentIndex is set before playAt and pauseOthers run, so the focus handlers see the new
        // page.
        BannerSwiperManager current = this.manager;
        current.currentIndex = position;
        // 尝试播放当前轮播项
        current.playAt(position);
        // 尝试暂停其他非当前轮播项条目
        this.manager.pauseOthers(position);
    }

    /**
     * 选中页面状态改变之后
     *
     * @param state 页面状态
     */
    @Override
    public final void onPageScrollStateChanged(boolean flag, int state) {
        // States other than 0, 1 and 2 are ignored.
        if (state != 1 && state != 2) {
            // 状态为 0 时重新播放当前项
            if (state == 0) {
                BannerSwiperManager manager = this.manager;
                manager.playAt(manager.currentIndex);
            }
            return;
        }

        // 状态为 1 或 2 时暂停全部轮播项
        this.manager.pauseOthers(-1);
    }

    @Override
    public final void onPageScrolled(boolean flag, int position, float offset, int offsetPixels) {
    }
}
