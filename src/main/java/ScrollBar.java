/*
 * Vertical scroll indicator widget that hides itself when the content fits in the viewport.
 * computeThumb stores the content and viewport lengths and derives the thumb's top and length in
 * proportion to them. layoutThumb and drawThumb then size the track and fill the thumb rectangle
 * in barColor. Touch input runs through three methods: handlePress marks a press on the bar,
 * autoScroll pages by half a page toward a press outside the thumb, and handleDrag maps the touch
 * y to a content offset. The three touch handlers read the lengths stored by computeThumb, so
 * computeThumb must run first.
 */
import javax.microedition.lcdui.Graphics;

/**
 * <p>滚动条小部件，包含：
 * <ul>
 *  <li>使用触摸屏幕进行滚动</li>
 *  <li>内容无需滚动时隐藏滚动条</li>
 * </ul>
 */

public class ScrollBar extends BaseWidget {
    /**
     * 构建一个滚动条小部件。
     */
    public ScrollBar() {
        super();
    }

    /**
     * 从资源文件初始化一个滚动条小部件。
     *
     * @param bundle 创建滚动条小部件的资源文件
     */
    public ScrollBar(Resources bundle) {
        super(bundle);
    }

    /**
     * 计算滚动条的位置和长度。内容可以在一个视口里显示时不需要滚动条，返回零。
     *
     * @param frameStartX 控件的沿x轴第一个像素
     * @param viewportLength 视口的大小
     * @param contentLength 内容的总长
     * @param accumOffset 视口的累积偏移量，取反后换算为滚动条的位置
     */
    public int computeThumb(int frameStartX, int viewportLength, int contentLength,
            int accumOffset, int slop, int duration, int itemStartX, int itemStartY) {
        int thumbTop, thumbLength;

        // 保存内容和视口的长度供后续操作使用
        this.contentLength = contentLength;
        this.viewportLength = viewportLength;

        // 如果内容可以在一个视口里显示则不需要滚动条
        if (viewportLength >= contentLength || contentLength == 0) {
            scrollable = false;
            return 0;
        }

        thumbTop = this.thumbTop;
        thumbLength = this.thumbLength;
        scrollable = true;
        visibleLength = viewportLength;
        // accumOffset is negative once content has scrolled forward, so negating it gives a
        // forward position. Example: viewport 100, content 400, accumOffset -200 gives thumbTop
        // 200*100/400 = 50 and thumbLength 100*100/400 = 25.
        thumbTop = -accumOffset * viewportLength / contentLength;
        thumbLength = viewportLength * viewportLength / contentLength;

        // 处理累积的边界值
        if (thumbTop < 0) {
            thumbLength += thumbTop;
            thumbTop = 0;
        }
        // 保存滚动条位置，可见长度变化时重新布局
        this.thumbTop = thumbTop;
        // Re-lays out only on the first call or when visibleLength differs from the length
        // recorded at the previous layout.
        if (!laidOut || visibleLength != laidOutLength) {
            relayout(frameStartX, frameStartX, viewportLength);
        }
        laidOutLength = visibleLength;
        // Keeps the thumb at least minThumbSize long. With viewport 100 and content 20000 the
        // proportional length is 10000/20000 = 0, which becomes 1.
        if (thumbLength < minThumbSize) {
            thumbLength = minThumbSize;
        } else if (thumbLength < 0) {
            thumbLength = 0;
        }
        this.thumbLength = thumbLength;

        // Returns the bar's thickness as the space to reserve; the early return above yields 0
        // when no bar is shown.
        return thickness;
    }

    /**
     * Empty body, so pressed, dragging and the thumb values are all left as they are.
     */
    public void resetState() {
    }

    /**
     * 计算滚动条的宽度和滚动轨道的可用长度。
     *
     * @param frameStartX 沿x轴的第一像素
     * @param frameStartY 沿y轴的第一像素
     * @param frameLength 帧的长度
     */
    protected void layoutThumb(int frameStartX, int frameStartY, int frameLength) {

        // The width comes from the scroll model, queried with frameStartY; without a model the
        // thumb is 2 px wide.
        if (scrollModel != null) {
            thumbWidth = scrollModel.getBarWidth(frameStartY);
        } else {
            thumbWidth = 2;
        }
        // Example: visible length 100, margins 2+2, padding 1+1 and borders 1+1 leave a track
        // length of 92.
        trackLength = visibleLength - (
                marginTop +
                marginBottom +
                paddingTop +
                paddingBottom +
                borderTop() +
                borderBottom());
    }

    public void paint(int xOffset, int yOffset, int width, int height, Graphics g) {
        // When the content fits, nothing is painted, including the base widget's own painting.
        if (!scrollable) {
            return;
        }
        super.paint(xOffset, yOffset, width, height, g);
    }

    protected void drawThumb(
            int xOffset,
            int yOffset,
            int length,
            int virtualFrameLength,
            Graphics g) {
        boolean clipped = false;
        int sx = 0, sy = 0, sw = 0, sh = 0; // save clipping

        // 如果超越边界滚动条处于裁剪状态
        if (thumbTop + thumbLength > trackLength) {
            clipped = true;
            sx = g.getClipX();
            sy = g.getClipY();
            sw = g.getClipWidth();
            sh = g.getClipHeight();
            // clipRect intersects with the saved clip, limiting drawing to trackLength pixels
            // below yOffset.
            g.clipRect(sx, yOffset, sw, trackLength);
        }
        g.setColor(barColor);
        g.fillRect(xOffset, yOffset + thumbTop, thumbWidth, thumbLength);

        if (clipped) {
            // Restores the saved clip so that later painting is not limited to the track.
            g.setClip(sx, sy, sw, sh);
        }
    }

    protected String getTypeName() {
        return "scrollbar";
    }

    public void loadAttributes(Resources bundle) {
        super.loadAttributes(bundle);
        // When the bundle has no model or no color entry, the current scrollModel and barColor are
        // kept.
        ScrollInfo si = (ScrollInfo) bundle.getObject(119);

        if (si != null) {
            scrollModel = si;
        }
        Integer i = bundle.getInteger(120);

        if (i != null) {
            barColor = i.intValue();
        }
    }

    protected boolean handlePress(int x, int y) {
        // pressed is reset on every press. It becomes true only when the content overflows and y
        // lies within the viewport's height.
        pressed = false;

        // 判断事件是否发生在滚动条
        if (contentLength > viewportLength &&
                y >= 0 &&
                y <= viewportLength) {

            // 当超越边界时，判断是否被允许反弹
            if (x < 0 &&
                    ((bounceEnabled == false && scrollable == true) || x < -thickness)) {
                return false;
            }
            pressed = true;
            return true;
        }
        return false;
    }

    protected boolean autoScroll(int x, int y) {
        int inc;

        // 如果内容没有超过显示区域则不进行滚动
        if (contentLength <= viewportLength) {
            return false;
        }
        // Paging happens only for a press accepted by handlePress. A press above the thumb scrolls
        // toward the start by half a page and a press below scrolls the other way; for example,
        // pageSize 80 gives ±40.
        if (pressed) {

            // 当发生移动时不要自动滚动
            if (dragging) {
                return true;
            }
            inc = 0;

            if (y < thumbTop) {
                inc = scrollView.pageSize / 2;
            } else if (y > thumbTop + thumbLength) {
                inc = -(scrollView.pageSize / 2);
            }

            if (inc != 0) {
                scrollView.scrollBy(inc);
                return true;
            }
        }
        return false;
    }

    protected boolean handleDrag(int x, int y) {
        // dragging is cleared on every call and set again only when a scroll is actually
        // performed.
        dragging = false;

        int offset;

        // 如果内容没有超过显示区域则不进行滚动
        if (contentLength <= viewportLength) {
            return false;
        }

        if (pressed) {
            // y is scaled from viewport to content coordinates. Example: y 50, content 400,
            // viewport 100 gives 200. The result is clamped to 0..300 (content minus viewport) and
            // passed negated, matching accumOffset's sign.
            offset = (y * contentLength) / viewportLength;

            // 处理边界问题
            if (offset < 0) {
                offset = 0;
            } else if (offset > contentLength - viewportLength) {
                offset = contentLength - viewportLength;
            }
            scrollView.scrollTo(-offset, false);
            dragging = true;
            return true;
        }
        return false;
    }

    /**
     * 滚动条颜色
     */
    protected int barColor;
    /**
     * 控制滚动条宽度信息的滚动模型
     */
    protected ScrollInfo scrollModel;
    /**
     * 是否允许反弹滚动
     */
    protected boolean bounceEnabled = true;
    /**
     * 滚动条顶端和视口之间的距离
     */
    protected int thumbTop;
    /**
     * 滚动条长度
     */
    protected int thumbLength;
    /**
     * 滚动条的最小长度
     */
    protected int minThumbSize = 1;
    /**
     * 滚动条可见的长度
     */
    protected int visibleLength;
    /**
     * 视口可供滚动
     */
    protected boolean scrollable;
    protected boolean active;
    /**
     * 视口长度
     */
    private int viewportLength;
    /**
     * 内容长度
     */
    private int contentLength;
    /**
     * 视口是否在拖动
     */
    private boolean dragging;
    /**
     * 触摸事件是否发生于当前滚动条
     */
    protected boolean pressed;
}
