/*
 * Builds Android Path outlines for a set of preset shape types, each fitted to a target Rect and
 * returned as ShapeItem pieces that carry their own path and fill. buildShape switches on
 * shape.shapeType and clears the shared static resultList. It then either builds the pieces inline
 * or delegates to the build* helpers, which add to that same list and return it. Size parameters
 * come from shape.adjustValues, read in either the newAdjustFormat layout or the older layout,
 * with fixed fractions as defaults. The curved band shapes lay out their geometry in a
 * size-by-size square using cubicPoint and controlPoints, then stretch it into rect through
 * scratchMatrix.
 */
package app.shape2;

import model.CornerShape;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.applinks.b_2;

import java.util.ArrayList;

import drawing.ShapeItem;
import kotlin.collections.unsigned.a_2;
import style.ColorStyle;
import util.LogHelper;

/**
 * Holds only static members. The scratch fields below are shared across calls, so two builds
 * running at the same time would overwrite each other's rectangle, matrix and result list.
 */
public abstract class ShapePaths {
    /**
     * Reused for the square-to-rect scaling in the band shapes; it is reset before each use, so no
     * earlier scale carries over.
     */
    public static final Matrix scratchMatrix = new Matrix();
    /**
     * Reused oval for arcTo calls. Path.arcTo reads the rectangle's coordinates when it is called,
     * so the same object can be set again for the next arc.
     */
    public static final RectF scratchRect = new RectF();
    /**
     * The single list returned by every non-null build. buildShape clears it on entry, so a caller
     * must finish with the returned items before the next build, which empties and refills the
     * same instance.
     */
    public static final ArrayList resultList = new ArrayList(2);

    // Point at t on a cubic Bezier curve that starts at (0, fromY).
    public static PointF cubicPoint(float fromY, float controlX1, float controlY1,
            float controlX2, float controlY2, float toX, float toY, float t) {
        // The start x is fixed at 0, so callers must lay the curve out with its start on the y
        // axis; the 0.0f * f3 product drops the start's x term.
        PointF outPoint = new PointF();
        // f3, f4, f5 and f6 are the cubic Bernstein weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3,
        // which sum to 1. Example with t=0.5: the weights are 0.125, 0.375, 0.375 and 0.125. With
        // fromY=0, controls (0,10) and (10,10) and end (10,0), the point is x=0.375*10+0.125*10=5
        // and y=0.375*10+0.375*10=7.5.
        float f1 = 1.0f - t;
        float f3 = f1 * f1 * f1;
        float tripleT = 3.0f * t;
        float f4 = tripleT * f1 * f1;
        float f5 = tripleT * t * f1;
        float f6 = t * t * t;
        outPoint.x = toX * f6 + (controlX2 * f5 + (controlX1 * f4 + 0.0f * f3));
        outPoint.y = f6 * toY + (f5 * controlY2 + (f4 * controlY1 + f3 * fromY));
        return outPoint;
    }

    // Control points of a cubic from (fromX, fromY) to (controlX, controlY) that passes
    // through (toX, toY) at t; null when they cannot be solved.
    public static ArrayList controlPoints(float fromX, float fromY, float controlX, float controlY,
            float toX, float toY, float t) {
        // Values of t within 0.00001 of either end are refused because c = t/(1-t) below divides
        // by 1-t, and a point at an end gives no hold on the inner control points.
        if (t < 0.00001f || 1.0 - t < 0.00001f) {
            return null;
        }
        // Index 0 is the control point nearer the start and index 1 the one nearer the end;
        // callers read them in that order.
        ArrayList list = new ArrayList(2);
        PointF cp1 = new PointF(); list.add(0, cp1);
        PointF cp2 = new PointF(); list.add(1, cp2);
        // f2 to f5 are the Bernstein weights for t. c sets the second control's offset to c times
        // the first's, so together they add f2*d + f3*c*d = (3t(1-t)^2 + 3t^3)*d, which is exactly
        // denomX*d.
        float f1 = 1 - t;
        float f2 = 3 * t * f1 * f1;
        float f3 = 3 * t * t * f1;
        float f4 = f1 * f1 * f1;
        float f5 = t * t * t;
        float c = t / f1;
        // numX is how far the target misses when cp1 sits on the start and cp2 on the end. Adding
        // numX/denomX to cp1 and c*numX/denomX to cp2 therefore puts the curve through (toX, toY)
        // at t.
        float denomX = (3 * f5) + f2;
        float numX = toX - (f4 * fromX) - (f2 * fromX) - (f3 * controlX) - (f5 * controlX);
        if (denomX < 0.00001f) {
            return null;
        }
        // Example with t=0.5 (c=1, denomX 0.75), start (0,0), end (10,0) and target (5,4). numX =
        // 5 - 0.5*0 - 0.5*10 = 0, so the x values stay 0 and 10. numY = 4, so both y values become
        // 4/0.75 ≈ 5.33, and 0.375*5.33*2 = 4 at the midpoint.
        cp1.x = fromX + (numX / denomX); cp2.x = controlX + ((c * numX) / denomX);
        // Both axes use the same t, so the y denominator equals the x one and the same guard
        // applies.
        float denomY = denomX;
        float numY = toY - (f4 * fromY) - (f2 * fromY) - (f3 * controlY) - (f5 * controlY);
        if (denomY < 0.00001f) {
            return null;
        }
        cp1.y = fromY + (numY / denomY); cp2.y = controlY + ((c * numY) / denomY);
        return list;
    }

    // Builds the paths of the given shape type inside rect; null for unsupported types.
    public static ArrayList buildShape(CornerShape shape, Rect rect) {
        // Cleared here, before any branch, because the delegated helpers add to resultList without
        // clearing it themselves.
        ArrayList list = resultList;
        list.clear();
        // Types without a case return null, as does type 244 when newAdjustFormat is false.
        switch (shape.shapeType) {
            case 97:
                return buildRoundedCorners(shape, rect);
            // Only an adjust array of exactly one value is used: pixels comes from LogHelper.scale
            // against the shorter side, otherwise it is one eighth of that side. Example: a
            // (0,0)-(200,160) rect gives size 160, pixels 20 and half 10; the comments below use
            // these numbers.
            case 98: {
                Float[] values = shape.adjustValues;
                int size = Math.min(rect.width(), rect.height());
                int pixels;
                if (values != null && values.length == 1) {
                    pixels = LogHelper.scale(values[0], size);
                } else {
                    pixels = Math.round(size * 0.125f);
                }
                float half = pixels / 2.0f;
                ShapeItem item = new ShapeItem();
                // The fill set from the line here is replaced by shape.fill (or by the shaded
                // style) once the path is built, so setLine is the lasting effect of this step.
                if (shape.hasLine()) { item.setLine(shape.line); item.fill = shape.line.fill; }
                Path p = new Path();
                // Left roll: it starts at (0,30), arcs over the top of square [0,20,20,40] to
                // (20,30), runs down to (20,150), then arcs under square [0,140,20,160] through
                // (10,160) to (0,150) before closing back up.
                p.moveTo(rect.left, rect.top + 3 * half);
                scratchRect.set(rect.left, rect.top + pixels, rect.left + pixels, rect.top + 2 * pixels);
                p.arcTo(scratchRect, 180.0f, -180.0f);
                p.lineTo(rect.left + pixels, rect.bottom - half);
                scratchRect.set(rect.left, rect.bottom - pixels, rect.left + pixels, rect.bottom);
                p.arcTo(scratchRect, 0.0f, 180.0f);
                p.close();
                item.path = p; item.fill = shape.fill;
                // a_2.p receives the list and the finished item, and its return is the next item
                // to fill in. The same hand-off links each later piece here, and the last piece is
                // added with list.add directly.
                ShapeItem item2 = a_2.p(list, item);
                if (shape.hasLine()) { item2.setLine(shape.line); item2.fill = shape.line.fill; }
                // Main sheet: from (20,30) it goes 270 degrees round the left square to its top
                // (10,20), across to (190,20), takes a quarter arc up to (200,10), runs down to
                // (200,130), takes a quarter arc to (190,140), then goes left along y=140 and
                // closes at (20,30).
                Path p2 = new Path();
                p2.moveTo(rect.left + pixels, rect.top + 3 * half);
                scratchRect.set(rect.left, rect.top + pixels, rect.left + pixels, rect.top + 2 * pixels);
                p2.arcTo(scratchRect, 0.0f, 270.0f);
                p2.lineTo(rect.right - half, rect.top + pixels);
                scratchRect.set(rect.right - pixels, rect.top, rect.right, rect.top + pixels);
                p2.arcTo(scratchRect, 90.0f, -90.0f);
                p2.lineTo(rect.right, rect.bottom - pixels - half);
                scratchRect.set(rect.right - pixels, rect.bottom - 2 * pixels, rect.right, rect.bottom - pixels);
                p2.arcTo(scratchRect, 0.0f, 90.0f);
                p2.lineTo(rect.left + pixels, rect.bottom - pixels);
                p2.close();
                item2.path = p2; item2.fill = shape.fill;
                ShapeItem item3 = a_2.p(list, item2);
                if (shape.hasLine()) { item3.setLine(shape.line); item3.fill = shape.line.fill; }
                // Small tab at the top-right: a half circle over [180,5,190,15] from (180,10) to
                // (190,10), then down to (190,20) and across to (180,20).
                Path p3 = new Path();
                p3.moveTo(rect.right - pixels, rect.top + half);
                scratchRect.set(rect.right - pixels, rect.top + half * 0.5f, rect.right - half, rect.top + half * 1.5f);
                p3.arcTo(scratchRect, 180.0f, -180.0f);
                p3.lineTo(rect.right - half, rect.top + pixels);
                p3.lineTo(rect.right - pixels, rect.top + pixels);
                p3.close();
                item3.path = p3; item3.fill = shape.fill;
                ShapeItem item4 = a_2.p(list, item3);
                if (shape.hasLine()) { item4.setLine(shape.line); item4.fill = shape.line.fill; }
                // Shaded inner curl at the top-left: a quarter of the large left square from
                // (10,40) to (20,30), then back over the top of the smaller square [10,25,20,35]
                // to (10,30) before closing.
                Path p4 = new Path();
                p4.moveTo(rect.left + half, rect.top + 2 * pixels);
                scratchRect.set(rect.left, rect.top + pixels, rect.left + pixels, rect.top + 2 * pixels);
                p4.arcTo(scratchRect, 90.0f, -90.0f);
                scratchRect.set(rect.left + half, rect.top + pixels + half * 0.5f, rect.left + pixels, rect.top + pixels + half * 1.5f);
                p4.arcTo(scratchRect, 0.0f, -180.0f);
                p4.close();
                item4.path = p4;
                // Shaded colour: for a type 0 fill, each RGB channel of shape.fill.color goes
                // through b_2.b with -0.3f, and Color.rgb makes the result opaque. Any other fill,
                // or none, uses a fixed colour constant.
                ColorStyle cs = new ColorStyle(); cs.type = 0;
                if (shape.fill != null && shape.fill.type == 0) {
                    int c = shape.fill.color;
                    cs.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
                } else { cs.color = -1890233003; }
                item4.fill = cs;
                ShapeItem item5 = a_2.p(list, item4);
                if (shape.hasLine()) { item5.setLine(shape.line); item5.fill = shape.line.fill; }
                // Shaded tab curl: a lower half circle of the small square from (190,10) to
                // (180,10), then 270 degrees round the full square [180,0,200,20] from its left
                // point to its bottom (190,20).
                Path p5 = new Path();
                p5.moveTo(rect.right - half, rect.top + half);
                scratchRect.set(rect.right - pixels, rect.top + half * 0.5f, rect.right - half, rect.top + half * 1.5f);
                p5.arcTo(scratchRect, 0.0f, 180.0f);
                scratchRect.set(rect.right - pixels, rect.top, rect.right, rect.top + pixels);
                p5.arcTo(scratchRect, 180.0f, 270.0f);
                p5.close();
                item5.path = p5;
                // cs is the same ColorStyle object already on item4, so both shaded pieces share
                // it, and this recomputes the same colour into it.
                if (shape.fill != null && shape.fill.type == 0) {
                    int c = shape.fill.color;
                    cs.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
                } else { cs.color = -1890233003; }
                item5.fill = cs;
                list.add(item5);
                return list;
            }
            case 107:
                return buildArrowBubble(shape, rect);
            // Band shape built in a size-by-size square, where size is the shorter side. sag is
            // how far the band's ends drop below the top, centerSag is the dip used for the
            // middle, and centerFraction is the curve parameter where the middle piece meets the
            // end pieces.
            case 108: {
                Float[] values = shape.adjustValues;
                float size = Math.min(rect.width(), rect.height());
                float centerFraction = 0.25f;
                int sag;
                int centerSag;
                // New layout, used only with exactly three values. values[2] is raised to at least
                // values[0] - 0.2 and values[1] is capped at 0.75, so centerFraction = 0.5 -
                // values[1]/2 never drops below 0.125. These writes change shape.adjustValues
                // itself. Example: {0.5, 0.5, 0.1} becomes {0.5, 0.5, 0.3}, giving centerFraction
                // 0.25.
                if (shape.newAdjustFormat) {
                    if (values != null && values.length == 3) {
                        if (values[0] - values[2] > 0.2f) { values[2] = values[0] - 0.2f; }
                        if (values[1] > 0.75f) { values[1] = 0.75f; }
                        centerFraction = 0.5f - values[1] / 2.0f;
                        sag = LogHelper.scale(values[0], size);
                        Math.round(values[1] * (size / 2.0f));
                        centerSag = LogHelper.scale(values[2], size);
                    } else {
                        sag = Math.round(size * 0.25f);
                        Math.round((size / 2.0f) * 0.5f);
                        centerSag = Math.round(size * 0.125f);
                    }
                } else if (values != null && values.length >= 1) {
                    Float first = values[0];
                    if (first != null) {
                        centerFraction = first;
                        Math.round((0.5f - values[0]) * size);
                    } else {
                        Math.round(size * 0.25f);
                        centerFraction = 0.25f;
                    }
                    if (values.length >= 2 && values[1] != null) {
                        sag = Math.round((1.0f - values[1]) * size);
                    } else {
                        sag = Math.round(0.25f * size);
                    }
                    if (values.length >= 3 && values[2] != null) {
                        centerSag = LogHelper.scale(values[2], size);
                    } else {
                        centerSag = Math.round(size * 0.125f);
                    }
                } else {
                    sag = Math.round(size * 0.25f);
                    Math.round((size / 2.0f) * 0.5f);
                    centerSag = Math.round(size * 0.125f);
                }
                // The geometry below uses a size-by-size square, and this matrix stretches it to
                // rect. For example, a 200x100 rect gives size 100 and scales of 2 and 1; each
                // path is then offset to rect's corner.
                Matrix m = scratchMatrix;
                m.reset();
                m.postScale(rect.width() / size, rect.height() / size);
                // When the middle dip reaches the end drop, one closed band is drawn instead of
                // three pieces.
                if (centerSag >= sag) {
                    float topY = sag;
                    float half = size / 2.0f;
                    // Arch from (0,topY) to (size,topY) through (half,0) at t=0.5. Its x controls
                    // come out at 0 and size, so averaging each with half moves them to size/4 and
                    // 3*size/4. The midpoint stays at (half,0) because both x weights are 0.375.
                    // Example with size 100 and sag 25: the y controls are 25 - 25/0.75 ≈ -8.33.
                    ArrayList cp = controlPoints(0.0f, topY, size, topY, half, 0.0f, 0.5f);
                    ShapeItem item = new ShapeItem();
                    if (shape.hasLine()) { item.setLine(shape.line); item.fill = shape.line.fill; }
                    Path p1 = new Path();
                    p1.moveTo(0.0f, topY);
                    p1.cubicTo((((PointF) cp.get(0)).x + half) / 2.0f, ((PointF) cp.get(0)).y, (((PointF) cp.get(1)).x + half) / 2.0f, ((PointF) cp.get(1)).y, size, topY);
                    // edge, one eighth of size, sets how far each end is notched in at mid-height.
                    // For size 100, the right side runs in to (87.5,50) and the left side to
                    // (12.5,50).
                    float edge = size * 0.125f;
                    p1.lineTo(size - edge, half);
                    p1.lineTo(size, size);
                    // The bottom edge reuses the top arch's controls shifted down by size - topY,
                    // so it is the top edge moved until its ends sit at y = size, traced right to
                    // left.
                    p1.cubicTo((((PointF) cp.get(1)).x + half) / 2.0f, ((PointF) cp.get(1)).y + size - topY, (((PointF) cp.get(0)).x + half) / 2.0f, ((PointF) cp.get(0)).y + size - topY, 0.0f, size);
                    p1.lineTo(edge, half);
                    p1.close();
                    p1.transform(m);
                    p1.offset(rect.left, rect.top);
                    item.path = p1; item.fill = shape.fill;
                    list.add(item);
                    return list;
                }
                // Three-piece layout: the left and right end pieces are two contours of one item,
                // and the middle band is a second item.
                float topY = sag;
                float half = size / 2.0f;
                // The arch now dips only to sag - centerSag at its midpoint. p2p is its point at
                // t=0.125, and p3 its point at t2 = centerFraction + 0.125, where the left piece
                // ends.
                ArrayList cp2 = controlPoints(0.0f, topY, size, topY, half, sag - centerSag, 0.5f);
                PointF p2p = cubicPoint(topY, (((PointF) cp2.get(0)).x + half) / 2.0f, ((PointF) cp2.get(0)).y, (((PointF) cp2.get(1)).x + half) / 2.0f, ((PointF) cp2.get(1)).y, size, topY, 0.125f);
                cubicPoint(topY, (((PointF) cp2.get(0)).x + half) / 2.0f, ((PointF) cp2.get(0)).y, (((PointF) cp2.get(1)).x + half) / 2.0f, ((PointF) cp2.get(1)).y, size, topY, centerFraction);
                float cx = (((PointF) cp2.get(0)).x + half) / 2.0f;
                float cy = ((PointF) cp2.get(0)).y;
                float cx2 = (((PointF) cp2.get(1)).x + half) / 2.0f;
                float cy2 = ((PointF) cp2.get(1)).y;
                float t2 = centerFraction + 0.125f;
                PointF p3 = cubicPoint(topY, cx, cy, cx2, cy2, size, topY, t2);
                float endX = p3.x;
                float endY = p3.y;
                float innerX = p2p.x;
                float innerY = p2p.y;
                // innerT places p2p on the sub-curve from the start to p3 at the same share of
                // that span it had on the full arch. With centerFraction 0.25, t2 is 0.375 and
                // innerT is 0.125/0.375 = 1/3.
                float innerT = 0.125f / t2;
                ArrayList cp4 = controlPoints(0.0f, topY, endX, endY, innerX, innerY, innerT);
                ShapeItem item2 = new ShapeItem();
                if (shape.hasLine()) { item2.setLine(shape.line); item2.fill = shape.line.fill; }
                Path p5 = new Path();
                // Left end piece: the top sub-curve to p3, straight down by size - topY, the same
                // sub-curve shifted down and traced back to (0,size), then in to the notch point
                // p6 before closing.
                p5.moveTo(0.0f, topY);
                p5.cubicTo(((PointF) cp4.get(0)).x, ((PointF) cp4.get(0)).y, ((PointF) cp4.get(1)).x, ((PointF) cp4.get(1)).y, p3.x, p3.y);
                p5.lineTo(p3.x, p3.y + size - topY);
                p5.cubicTo(((PointF) cp4.get(1)).x, ((PointF) cp4.get(1)).y + size - topY, ((PointF) cp4.get(0)).x, ((PointF) cp4.get(0)).y + size - topY, 0.0f, size);
                // y is halfway between topY and size. The arch through (half, y - depth) has its
                // point at t=0.125 at the notch p6, which the left piece closes against and the
                // right piece uses mirrored as size - p6.x.
                float y = (size + topY) / 2.0f;
                float depth = centerSag;
                ArrayList cp5 = controlPoints(0.0f, y, size, y, half, y - depth, 0.5f);
                PointF p6 = cubicPoint(y, (((PointF) cp5.get(0)).x + half) / 2.0f, ((PointF) cp5.get(0)).y, (((PointF) cp5.get(1)).x + half) / 2.0f, ((PointF) cp5.get(1)).y, size, y, 0.125f);
                p5.lineTo(p6.x, p6.y);
                p5.close();
                // The right end piece mirrors the left one about x = size/2. Its curve runs from
                // (size - p3.x, p3.y) to (size, topY) through the mirrored p2p at 1 - innerT, so
                // the same shape is traced in the opposite direction.
                ArrayList cp6 = controlPoints(size - p3.x, p3.y, size, topY, size - p2p.x, p2p.y, 1.0f - innerT);
                p5.moveTo(size - p3.x, p3.y);
                p5.cubicTo(((PointF) cp6.get(0)).x, ((PointF) cp6.get(0)).y, ((PointF) cp6.get(1)).x, ((PointF) cp6.get(1)).y, size, topY);
                p5.lineTo(size - p6.x, p6.y);
                p5.lineTo(size, size);
                p5.cubicTo(((PointF) cp6.get(1)).x, ((PointF) cp6.get(1)).y + size - topY, ((PointF) cp6.get(0)).x, ((PointF) cp6.get(0)).y + size - topY, size - p3.x, p3.y + size - topY);
                p5.close();
                p5.transform(m);
                p5.offset(rect.left, rect.top);
                item2.path = p5; item2.fill = shape.fill;
                list.add(item2);
                // Middle band: an arch from (0,depth) to (size,depth) through (half,0) gives the
                // fold point p4p at centerFraction. cp8 is then fitted from p4p to its mirror
                // through (half,0), and its x controls are again averaged with half.
                ArrayList cp7 = controlPoints(0.0f, depth, size, depth, half, 0.0f, 0.5f);
                PointF p4p = cubicPoint(depth, (((PointF) cp7.get(0)).x + half) / 2.0f, ((PointF) cp7.get(0)).y, (((PointF) cp7.get(1)).x + half) / 2.0f, ((PointF) cp7.get(1)).y, size, depth, centerFraction);
                float foldX = p4p.x;
                float foldY = p4p.y;
                ArrayList cp8 = controlPoints(foldX, foldY, size - foldX, foldY, half, 0.0f, 0.5f);
                ShapeItem item3 = new ShapeItem();
                if (shape.hasLine()) { item3.setLine(shape.line); item3.fill = shape.line.fill; }
                Path p7 = new Path();
                p7.moveTo(p4p.x, p4p.y);
                p7.cubicTo((((PointF) cp8.get(0)).x + half) / 2.0f, ((PointF) cp8.get(0)).y, (((PointF) cp8.get(1)).x + half) / 2.0f, ((PointF) cp8.get(1)).y, size - p4p.x, p4p.y);
                // The band's bottom is its top moved down by size - topY. The two open segments
                // added after close join the band's lower corners to the end pieces' lower corners
                // at p3.
                p7.lineTo(size - p4p.x, p4p.y + size - topY);
                p7.cubicTo((((PointF) cp8.get(1)).x + half) / 2.0f, ((PointF) cp8.get(1)).y + size - topY, (((PointF) cp8.get(0)).x + half) / 2.0f, ((PointF) cp8.get(0)).y + size - topY, p4p.x, p4p.y + size - topY);
                p7.close();
                p7.moveTo(p4p.x, p4p.y + size - topY);
                p7.lineTo(p3.x, p3.y + size - topY);
                p7.moveTo(size - p4p.x, p4p.y + size - topY);
                p7.lineTo(size - p3.x, p3.y + size - topY);
                item3.path = p7;
                p7.transform(m);
                p7.offset(rect.left, rect.top);
                item3.path = p7; item3.fill = shape.fill;
                list.add(item3);
                return list;
            }
            // Two-hump wave band. In the new layout (exactly two values), waveHeight scales from
            // values[0] against height and shift from values[1] against width. The old layout maps
            // values[1] as (v - 0.5) * width, so 0.6 on a 200-wide rect gives 20. The defaults are
            // an eighth of height and no shift.
            case 188: {
                Float[] values = shape.adjustValues;
                int width = rect.width();
                int height = rect.height();
                int waveHeight;
                int shift;
                if (shape.newAdjustFormat) {
                    if (values != null && values.length == 2) {
                        waveHeight = LogHelper.scale(values[0], height);
                        shift = LogHelper.scale(values[1], width);
                    } else {
                        waveHeight = Math.round(height * 0.125f);
                        shift = 0;
                    }
                } else if (values != null && values.length >= 1) {
                    Float first = values[0];
                    if (first != null) {
                        waveHeight = LogHelper.scale(first, height);
                    } else {
                        waveHeight = Math.round(height * 0.125f);
                    }
                    if (values.length >= 2) {
                        Float second = values[1];
                        if (second != null) {
                            shift = Math.round((second - 0.5f) * width);
                        } else {
                            shift = 0;
                        }
                    } else {
                        shift = 0;
                    }
                } else {
                    waveHeight = Math.round(height * 0.125f);
                    shift = 0;
                }
                // Each edge spans 2*segment = width - 2|shift|, and the top and bottom edges start
                // at opposite sides, which shears the band by 2|shift|. Example with width 200 and
                // shift 20: segment is 80, the top runs from x 0 to 160, and the bottom runs from
                // 200 back to 40.
                int segment = (width - Math.abs(shift * 2)) / 2;
                ShapeItem item = new ShapeItem();
                if (shape.hasLine()) { item.setLine(shape.line); item.fill = shape.line.fill; }
                Path p = new Path();
                if (shift > 0) {
                    p.moveTo(rect.left, rect.top + waveHeight);
                    float left = rect.left;
                    float seg = segment;
                    float third = 0.3333f * seg;
                    float y = rect.top + waveHeight;
                    // Controls sit at one and two thirds of each hump with opposite offsets of
                    // swing. The curve's offset is 3*swing*t(1-t)(2t-1), which is largest near t ≈
                    // 0.211 at about 0.289*swing, so each crest and trough reaches about
                    // 0.96*waveHeight from the edge line.
                    float swing = waveHeight * 3.333f;
                    float twoThirds = 0.6667f * seg;
                    p.cubicTo(left + third, y - swing, left + twoThirds, y + swing, rect.left + segment, y);
                    float fourThirds = 1.3333f * seg;
                    float fiveThirds = 1.6667f * seg;
                    p.cubicTo(left + fourThirds, y - swing, left + fiveThirds, y + swing, rect.left + segment * 2, y);
                    // The right side drops to the bottom edge, which is the top wave turned a half
                    // turn: the same offsets with signs swapped, traced from right to left.
                    p.lineTo(rect.right, rect.bottom - waveHeight);
                    float right = rect.right;
                    float bottomY = rect.bottom - waveHeight;
                    p.cubicTo(right - third, bottomY + swing, right - twoThirds, bottomY - swing, rect.right - segment, bottomY);
                    p.cubicTo(right - fourThirds, bottomY + swing, right - fiveThirds, bottomY - swing, rect.right - segment * 2, bottomY);
                    p.close();
                } else {
                    // With zero or negative shift, the top edge is anchored at rect.right and the
                    // bottom edge at rect.left, the mirror of the branch above; a zero shift makes
                    // both edges span the full width.
                    p.moveTo(rect.right - segment * 2, rect.top + waveHeight);
                    float seg = segment;
                    float fiveThirds = 1.6667f * seg;
                    float right = rect.right;
                    float y = rect.top + waveHeight;
                    float swing = waveHeight * 3.333f;
                    float fourThirds = 1.3333f * seg;
                    p.cubicTo(right - fiveThirds, y - swing, right - fourThirds, y + swing, rect.right - segment, y);
                    float twoThirds = 0.6667f * seg;
                    float third = seg * 0.3333f;
                    p.cubicTo(right - twoThirds, y - swing, right - third, y + swing, right, y);
                    p.lineTo(rect.left + segment * 2, rect.bottom - waveHeight);
                    float left = rect.left;
                    float bottomY = rect.bottom - waveHeight;
                    p.cubicTo(fiveThirds + left, bottomY + swing, left + fourThirds, bottomY - swing, rect.left + segment, bottomY);
                    p.cubicTo(left + twoThirds, bottomY + swing, left + third, bottomY - swing, left, bottomY);
                    p.close();
                }
                item.path = p; item.fill = shape.fill;
                list.add(item);
                return list;
            }
            // Only the new layout draws anything; otherwise the case returns null. With exactly
            // three values, bodyThickness scales against height, headLength against the shorter
            // side, and the step size against width and height from the same values[2].
            case 244: {
                Float[] values2 = shape.adjustValues;
                int size2 = Math.min(rect.width(), rect.height());
                int h = rect.height();
                if (shape.newAdjustFormat) {
                    int bodyThickness, headLength, loopWidth, loopHeight;
                    if (values2 != null && values2.length == 3) {
                        float height = h;
                        bodyThickness = LogHelper.scale(values2[0], height);
                        headLength = LogHelper.scale(values2[1], size2);
                        float width = rect.width();
                        loopWidth = LogHelper.scale(values2[2], width);
                        loopHeight = LogHelper.scale(values2[2], height);
                    } else {
                        float height = h;
                        bodyThickness = Math.round(height * 0.5f);
                        headLength = Math.round(size2 * 0.5f);
                        loopWidth = Math.round(rect.width() * 0.16667f);
                        loopHeight = Math.round(height * 0.16667f);
                    }
                    // armHeight is the height left after the step. The left head spans it down
                    // from rect.top, and the right head spans it up from rect.bottom. Example with
                    // the defaults on a 240x120 rect: loopHeight 20, armHeight 100, bodyThickness
                    // 60, bodyOffset (100-60)/2 = 20, headLength 60.
                    int armHeight = h - loopHeight;
                    ShapeItem item6 = new ShapeItem();
                    if (shape.hasLine()) { item6.setLine(shape.line); item6.fill = shape.line.fill; }
                    Path p6 = new Path();
                    int halfArm = armHeight / 2;
                    // Outline, in the example: the left head from (0,50) to (60,0), then the upper
                    // edge at y 20 to the centre. Two stacked half arcs make an S-shaped step down
                    // by loopHeight to y 40, then the edge continues to the right head spanning y
                    // 20 to 120.
                    p6.moveTo(rect.left, rect.top + halfArm);
                    p6.lineTo(rect.left + headLength, rect.top);
                    int bodyOffset = (armHeight - bodyThickness) / 2;
                    p6.lineTo(rect.left + headLength, rect.top + bodyOffset);
                    p6.lineTo(rect.centerX(), rect.top + bodyOffset);
                    // loopWidth / 4 is the horizontal radius of both arcs, so each arc box is half
                    // of loopWidth wide and loopHeight/2 tall; with loopWidth 40 the boxes are 20
                    // by 10.
                    int loopHalfWidth = loopWidth / 4;
                    int loopHalfHeight = loopHeight / 2;
                    p6.arcTo(new RectF(rect.centerX() - loopHalfWidth, rect.top + bodyOffset, rect.centerX() + loopHalfWidth, rect.top + bodyOffset + loopHalfHeight), 270.0f, 180.0f);
                    p6.arcTo(new RectF(rect.centerX() - loopHalfWidth, rect.top + bodyOffset + loopHalfHeight, rect.centerX() + loopHalfWidth, rect.top + bodyOffset + loopHeight), 270.0f, -180.0f);
                    p6.lineTo(rect.right - headLength, rect.bottom - bodyOffset - bodyThickness);
                    p6.lineTo(rect.right - headLength, rect.bottom - armHeight);
                    p6.lineTo(rect.right, rect.bottom - halfArm);
                    p6.lineTo(rect.right - headLength, rect.bottom);
                    p6.lineTo(rect.right - headLength, rect.bottom - bodyOffset);
                    // After the right head, the lower edge returns at y 100, takes a quarter arc
                    // up to the step's left side, and continues at top + bodyOffset +
                    // bodyThickness (y 80) to the left head before closing at (0,50).
                    p6.arcTo(new RectF(rect.centerX() - loopHalfWidth, rect.bottom - bodyOffset - loopHalfHeight, rect.centerX() + loopHalfWidth, rect.bottom - bodyOffset), 90.0f, 90.0f);
                    p6.lineTo(rect.centerX() - loopHalfWidth, rect.top + bodyOffset + bodyThickness);
                    p6.lineTo(rect.left + headLength, rect.top + bodyOffset + bodyThickness);
                    p6.lineTo(rect.left + headLength, rect.top + armHeight);
                    p6.close();
                    item6.path = p6; item6.fill = shape.fill;
                    ShapeItem item7 = a_2.p(list, item6);
                    if (shape.hasLine()) { item7.setLine(shape.line); item7.fill = shape.line.fill; }
                    // Shaded piece: the lower half arc of the step alone, closed by its chord.
                    // arcTo on the empty path starts the contour at the arc's first point.
                    Path p7 = new Path();
                    p7.arcTo(new RectF(rect.centerX() - loopHalfWidth, rect.top + bodyOffset + loopHalfHeight, rect.centerX() + loopHalfWidth, rect.top + bodyOffset + loopHeight), 270.0f, -180.0f);
                    p7.close();
                    ColorStyle cs7 = new ColorStyle(); cs7.type = 0;
                    if (shape.fill != null && shape.fill.type == 0) {
                        int c = shape.fill.color;
                        cs7.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
                    } else { cs7.color = -1890233003; }
                    item7.fill = cs7;
                    item7.path = p7;
                    list.add(item7);
                    return list;
                }
                return null;
            }
            case 64:
                return buildWave(shape, rect);
            case 53:
                return buildCornerFrame(shape, rect);
            case 54:
                return buildBracketPair(shape, rect);
            default:
                return null;
        }
    }

    /**
     * Adds to resultList without clearing it, so it expects buildShape's clear. It uses the same
     * unit scheme as type 98, with the rolls laid horizontally: one roll along the top and a curl
     * at the bottom-left. The comments below use rect (0,0)-(200,160), px 20 and half 10.
     */
    public static ArrayList buildRoundedCorners(CornerShape shape, Rect rect) {
        Float[] values2 = shape.adjustValues;
        int size = Math.min(rect.width(), rect.height());
        int px;
        if (values2 != null && values2.length == 1) {
            px = LogHelper.scale(values2[0], size);
        } else {
            px = Math.round(size * 0.125f);
        }
        float half = px / 2.0f;
        ShapeItem item = new ShapeItem();
        if (shape.hasLine()) { item.setLine(shape.line); item.fill = shape.line.fill; }
        Path p = new Path();
        // Main sheet: from (10,160) a quarter arc to (20,150), up to (20,10), 270 degrees round
        // the square [20,0,40,20] to (30,20), across to (180,20), down to (180,150), a quarter arc
        // to (170,160), then it closes along the bottom.
        p.moveTo(rect.left + half, rect.bottom);
        scratchRect.set(rect.left, rect.bottom - px, rect.left + px, rect.bottom);
        p.arcTo(scratchRect, 90.0f, -90.0f);
        p.lineTo(rect.left + px, rect.top + half);
        scratchRect.set(rect.left + px, rect.top, rect.left + 2 * px, rect.top + px);
        p.arcTo(scratchRect, 180.0f, 270.0f);
        p.lineTo(rect.right - px, rect.top + px);
        p.lineTo(rect.right - px, rect.bottom - half);
        scratchRect.set(rect.right - 2 * px, rect.bottom - px, rect.right - px, rect.bottom);
        p.arcTo(scratchRect, 0.0f, 90.0f);
        p.close();
        item.path = p; item.fill = shape.fill;
        ArrayList list = resultList;
        ShapeItem item2 = a_2.p(list, item);
        if (shape.hasLine()) { item2.setLine(shape.line); item2.fill = shape.line.fill; }
        Path p2 = new Path();
        // Top roll: from (30,0) a half arc down the right of [20,0,40,20] to (30,20), along to
        // (190,20), then a half arc round the right end [180,0,200,20] up to (190,0) and back
        // along the top.
        p2.moveTo(rect.left + 3 * half, rect.top);
        scratchRect.set(rect.left + px, rect.top, rect.left + 2 * px, rect.top + px);
        p2.arcTo(scratchRect, 270.0f, 180.0f);
        p2.lineTo(rect.right - half, rect.top + px);
        scratchRect.set(rect.right - px, rect.top, rect.right, rect.top + px);
        p2.arcTo(scratchRect, 90.0f, -180.0f);
        p2.close();
        item2.path = p2; item2.fill = shape.fill;
        ShapeItem item3 = a_2.p(list, item2);
        if (shape.hasLine()) { item3.setLine(shape.line); item3.fill = shape.line.fill; }
        Path p3 = new Path();
        // Small tab in the bottom-left curl: from (20,140) down to (20,150), left to (10,150),
        // then a half arc round the right of [5,140,15,150] up to (10,140) before closing.
        p3.moveTo(rect.left + px, rect.bottom - px);
        p3.lineTo(rect.left + px, rect.bottom - half);
        p3.lineTo(rect.left + half, rect.bottom - half);
        scratchRect.set(rect.left + half * 0.5f, rect.bottom - px, rect.left + half * 1.5f, rect.bottom - half);
        p3.arcTo(scratchRect, 90.0f, -180.0f);
        p3.close();
        item3.path = p3; item3.fill = shape.fill;
        ShapeItem item4 = a_2.p(list, item3);
        if (shape.hasLine()) { item4.setLine(shape.line); item4.fill = shape.line.fill; }
        Path p4 = new Path();
        // Shaded curl at the bottom-left: 270 degrees round [0,140,20,160] from (20,150) to its
        // top (10,140), then a half arc round the right of the small square back to (10,150).
        p4.moveTo(rect.left + px, rect.bottom - half);
        scratchRect.set(rect.left, rect.bottom - px, rect.left + px, rect.bottom);
        p4.arcTo(scratchRect, 0.0f, 270.0f);
        scratchRect.set(rect.left + half * 0.5f, rect.bottom - px, rect.left + half * 1.5f, rect.bottom - half);
        p4.arcTo(scratchRect, 270.0f, 180.0f);
        p4.close();
        ColorStyle cs = new ColorStyle(); cs.type = 0;
        if (shape.fill != null && shape.fill.type == 0) {
            int c = shape.fill.color;
            cs.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
        } else { cs.color = -1890233003; }
        item4.fill = cs;
        item4.path = p4;
        ShapeItem item5 = a_2.p(list, item4);
        if (shape.hasLine()) { item5.setLine(shape.line); item5.fill = shape.line.fill; }
        Path p5 = new Path();
        // Shaded curl at the top: from (40,10) a quarter arc to (30,20), then a half arc round the
        // left of [25,10,35,20] up to (30,10) before closing.
        p5.moveTo(rect.left + 2 * px, rect.top + half);
        scratchRect.set(rect.left + px, rect.top, rect.left + 2 * px, rect.top + px);
        p5.arcTo(scratchRect, 0.0f, 90.0f);
        scratchRect.set(rect.left + px + half * 0.5f, rect.top + half, rect.left + px + half * 1.5f, rect.top + px);
        p5.arcTo(scratchRect, 90.0f, 180.0f);
        p5.close();
        item5.path = p5;
        if (shape.fill != null && shape.fill.type == 0) {
            int c = shape.fill.color;
            cs.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
        } else { cs.color = -1890233003; }
        item5.fill = cs;
        list.add(item5);
        return list;
    }

    /**
     * Type 108's band construction turned upside down: the arches bow downward from y=0, and the
     * ends of the band's lower edge sit at size - sag. It adds to resultList without clearing it.
     */
    public static ArrayList buildArrowBubble(CornerShape shape, Rect rect) {
        Float[] values = shape.adjustValues;
        float size = Math.min(rect.width(), rect.height());
        float centerFraction = 0.25f;
        int sag;
        int centerSag;
        // The new layout applies the same clamping as type 108, also written back into
        // shape.adjustValues.
        if (shape.newAdjustFormat) {
            if (values != null && values.length == 3) {
                if (values[0] - values[2] > 0.2f) { values[2] = values[0] - 0.2f; }
                if (values[1] > 0.75f) { values[1] = 0.75f; }
                centerFraction = 0.5f - values[1] / 2.0f;
                sag = LogHelper.scale(values[0], size);
                Math.round(values[1] * (size / 2.0f));
                centerSag = LogHelper.scale(values[2], size);
            } else {
                sag = Math.round(size * 0.25f);
                Math.round((size / 2.0f) * 0.5f);
                centerSag = Math.round(size * 0.125f);
            }
        } else if (values != null && values.length >= 1) {
            Float first = values[0];
            if (first != null) {
                centerFraction = first;
                Math.round((0.5f - values[0]) * size);
            } else {
                Math.round(size * 0.25f);
                centerFraction = 0.25f;
            }
            if (values.length >= 2 && values[1] != null) {
                sag = LogHelper.scale(values[1], size);
            } else {
                sag = Math.round(0.25f * size);
            }
            if (values.length >= 3 && values[2] != null) {
                centerSag = Math.round((1.0f - values[2]) * size);
            } else {
                centerSag = Math.round(size * 0.125f);
            }
        } else {
            sag = Math.round(size * 0.25f);
            Math.round((size / 2.0f) * 0.5f);
            centerSag = Math.round(size * 0.125f);
        }
        Matrix m = scratchMatrix;
        m.reset();
        m.postScale(rect.width() / size, rect.height() / size);
        ArrayList list = resultList;
        // Single-band case: the arch runs from (0,0) to (size,0) dipping to (half, sag), is
        // notched at mid-height by size/8 on both sides, and its copy shifted down by size - sag
        // forms the lower edge.
        if (centerSag >= sag) {
            float half = size / 2.0f;
            float depth = sag;
            ArrayList cp = controlPoints(0.0f, 0.0f, size, 0.0f, half, depth, 0.5f);
            ShapeItem item = new ShapeItem();
            if (shape.hasLine()) { item.setLine(shape.line); item.fill = shape.line.fill; }
            Path p1 = new Path();
            p1.moveTo(0.0f, 0.0f);
            p1.cubicTo((((PointF) cp.get(0)).x + half) / 2.0f, ((PointF) cp.get(0)).y, (((PointF) cp.get(1)).x + half) / 2.0f, ((PointF) cp.get(1)).y, size, 0.0f);
            float edge = size * 0.125f;
            p1.lineTo(size - edge, half);
            float bottomY = size - depth;
            p1.lineTo(size, bottomY);
            p1.cubicTo((((PointF) cp.get(1)).x + half) / 2.0f, ((PointF) cp.get(1)).y + size - depth, (((PointF) cp.get(0)).x + half) / 2.0f, ((PointF) cp.get(0)).y + size - depth, 0.0f, bottomY);
            p1.lineTo(edge, half);
            p1.close();
            p1.transform(m);
            p1.offset(rect.left, rect.top);
            item.path = p1; item.fill = shape.fill;
            list.add(item);
            return list;
        }
        float half3 = size / 2.0f;
        float depth = centerSag;
        // Three-piece case: the top arch dips to centerSag at the middle, and p2p and p3 are its
        // points at t=0.125 and at t2, as in type 108.
        ArrayList cp2 = controlPoints(0.0f, 0.0f, size, 0.0f, half3, depth, 0.5f);
        PointF p2p = cubicPoint(0.0f, (((PointF) cp2.get(0)).x + half3) / 2.0f, ((PointF) cp2.get(0)).y, (((PointF) cp2.get(1)).x + half3) / 2.0f, ((PointF) cp2.get(1)).y, size, 0.0f, 0.125f);
        cubicPoint(0.0f, (((PointF) cp2.get(0)).x + half3) / 2.0f, ((PointF) cp2.get(0)).y, (((PointF) cp2.get(1)).x + half3) / 2.0f, ((PointF) cp2.get(1)).y, size, 0.0f, centerFraction);
        float cx = (((PointF) cp2.get(0)).x + half3) / 2.0f;
        float cy = ((PointF) cp2.get(0)).y;
        float cx2 = (((PointF) cp2.get(1)).x + half3) / 2.0f;
        float cy2 = ((PointF) cp2.get(1)).y;
        float t2 = centerFraction + 0.125f;
        PointF p3 = cubicPoint(0.0f, cx, cy, cx2, cy2, size, 0.0f, t2);
        float endX = p3.x;
        float endY = p3.y;
        float innerX = p2p.x;
        float innerY = p2p.y;
        float innerT = 0.125f / t2;
        ArrayList cp4 = controlPoints(0.0f, 0.0f, endX, endY, innerX, innerY, innerT);
        ShapeItem item2 = new ShapeItem();
        if (shape.hasLine()) { item2.setLine(shape.line); item2.fill = shape.line.fill; }
        Path p5 = new Path();
        p5.moveTo(0.0f, 0.0f);
        p5.cubicTo(((PointF) cp4.get(0)).x, ((PointF) cp4.get(0)).y, ((PointF) cp4.get(1)).x, ((PointF) cp4.get(1)).y, p3.x, p3.y);
        // band is the end drop sag. The lower edges are the top curves moved down by size - band,
        // so the end pieces' outer corners reach y = size - sag.
        float band = sag;
        p5.lineTo(p3.x, p3.y + size - band);
        float bandTop = size - band;
        p5.cubicTo(((PointF) cp4.get(1)).x, ((PointF) cp4.get(1)).y + size - band, ((PointF) cp4.get(0)).x, ((PointF) cp4.get(0)).y + size - band, 0.0f, bandTop);
        // y, half of size - sag, is the notch level. Its arch bows down to y + depth, and the
        // point at t=0.125 is the notch p6, mirrored as size - p6.x for the right piece.
        float y = bandTop / 2.0f;
        ArrayList cp5 = controlPoints(0.0f, y, size, y, half3, y + depth, 0.5f);
        PointF p6 = cubicPoint(y, (((PointF) cp5.get(0)).x + half3) / 2.0f, ((PointF) cp5.get(0)).y, (((PointF) cp5.get(1)).x + half3) / 2.0f, ((PointF) cp5.get(1)).y, size, y, 0.125f);
        p5.lineTo(p6.x, p6.y);
        p5.close();
        ArrayList cp6 = controlPoints(size - p3.x, p3.y, size, 0.0f, size - p2p.x, p2p.y, 1.0f - innerT);
        p5.moveTo(size - p3.x, p3.y);
        p5.cubicTo(((PointF) cp6.get(0)).x, ((PointF) cp6.get(0)).y, ((PointF) cp6.get(1)).x, ((PointF) cp6.get(1)).y, size, 0.0f);
        p5.lineTo(size - p6.x, p6.y);
        p5.lineTo(size, bandTop);
        p5.cubicTo(((PointF) cp6.get(1)).x, ((PointF) cp6.get(1)).y + size - band, ((PointF) cp6.get(0)).x, ((PointF) cp6.get(0)).y + size - band, size - p3.x, p3.y + size - band);
        p5.close();
        p5.transform(m);
        p5.offset(rect.left, rect.top);
        item2.path = p5; item2.fill = shape.fill;
        list.add(item2);
        // Middle band: with up = size - depth, an arch from (0,up) to (size,up) through
        // (half,size) gives the fold point p4p at centerFraction. The band's upper edge is its
        // lower edge moved up by bandTop, and the two open segments join its upper corners to p3
        // on each end piece.
        float up = size - depth;
        ArrayList cp7 = controlPoints(0.0f, up, size, up, half3, size, 0.5f);
        PointF p4p = cubicPoint(up, (((PointF) cp7.get(0)).x + half3) / 2.0f, ((PointF) cp7.get(0)).y, (((PointF) cp7.get(1)).x + half3) / 2.0f, ((PointF) cp7.get(1)).y, size, up, centerFraction);
        float foldX = p4p.x;
        float foldY = p4p.y;
        ArrayList cp8 = controlPoints(foldX, foldY, size - foldX, foldY, half3, size, 0.5f);
        ShapeItem item3 = new ShapeItem();
        if (shape.hasLine()) { item3.setLine(shape.line); item3.fill = shape.line.fill; }
        Path p7 = new Path();
        p7.moveTo(p4p.x, p4p.y);
        p7.cubicTo((((PointF) cp8.get(0)).x + half3) / 2.0f, ((PointF) cp8.get(0)).y, (((PointF) cp8.get(1)).x + half3) / 2.0f, ((PointF) cp8.get(1)).y, size - p4p.x, p4p.y);
        p7.lineTo(size - p4p.x, p4p.y - bandTop);
        p7.cubicTo((((PointF) cp8.get(1)).x + half3) / 2.0f, ((PointF) cp8.get(1)).y - bandTop, (((PointF) cp8.get(0)).x + half3) / 2.0f, ((PointF) cp8.get(0)).y - bandTop, p4p.x, p4p.y - bandTop);
        p7.close();
        p7.moveTo(p4p.x, p4p.y - bandTop);
        p7.lineTo(p3.x, p3.y);
        p7.moveTo(size - p4p.x, p4p.y - bandTop);
        p7.lineTo(size - p3.x, p3.y);
        item3.path = p7;
        p7.transform(m);
        p7.offset(rect.left, rect.top);
        item3.path = p7; item3.fill = shape.fill;
        list.add(item3);
        return list;
    }

    /**
     * Adds to resultList without clearing it. It builds a left and a right side piece, a centre
     * band between centerX - halfSideW and centerX + halfSideW, and two shaded curls at the band's
     * lower corners. capHeight and halfSideW come from the adjust values or default to fractions
     * of h and w.
     */
    public static ArrayList buildBracketPair(CornerShape shape, Rect rect) {
        Float[] values2 = shape.adjustValues;
        int w = rect.width();
        int h = rect.height();
        // eighth uses integer division, so w 100 gives 12, not 12.5.
        int eighth = w / 8;
        int capHeight;
        int halfSideW;
        if (shape.newAdjustFormat) {
            if (values2 != null && values2.length == 2) {
                capHeight = LogHelper.scale(values2[0], h);
                // w / 2 is integer division, so an odd width loses half a pixel before scaling.
                float halfWidth = w / 2;
                halfSideW = LogHelper.scale(values2[1], halfWidth);
            } else {
                capHeight = Math.round(h * 0.16667f);
                halfSideW = Math.round((w / 2) * 0.5f);
            }
        } else if (values2 != null && values2.length >= 1) {
            Float first = values2[0];
            // Old layout: halfSideW = (0.5 - values[0]) * w, so 0.25 on a 200-wide rect gives 50,
            // and capHeight = (1 - values[1]) * h, defaulting to an eighth of h.
            halfSideW = first != null ? Math.round((0.5f - first) * w) : Math.round(w * 0.25f);
            if (values2.length >= 2 && values2[1] != null) {
                capHeight = Math.round((1.0f - values2[1]) * h);
            } else {
                capHeight = Math.round(h * 0.125f);
            }
        } else {
            capHeight = Math.round(h * 0.125f);
            halfSideW = Math.round(w * 0.25f);
        }
        // Both divisions are on ints before the float conversion: eighth 12 gives f5 3, and
        // capHeight 25 gives f6 6. The arc squares below are 2*f5 wide and 2*f6 tall, and the curl
        // steps are multiples of these units.
        float f5 = eighth / 4;
        float f6 = capHeight / 4;
        ShapeItem item = new ShapeItem();
        if (shape.hasLine()) { item.setLine(shape.line); item.fill = shape.line.fill; }
        Path p = new Path();
        // Left piece: it starts at the left edge at capHeight and runs in by eighth to mid-body
        // height. After a_2.y extends the path, it continues along rect.bottom and ends with two
        // arcs at the band's lower-left corner, closing up the band's left side at capHeight.
        p.moveTo(rect.left, rect.top + capHeight);
        int halfBody = (h - capHeight) / 2;
        p.lineTo(rect.left + eighth, rect.bottom - halfBody);
        // a_2.y receives the path and returns the x from which the next point is measured;
        // threeUnits is added to it for the point on rect.bottom.
        float arcStartX = a_2.y(p, rect.left, rect.bottom, rect, halfSideW);
        float threeUnits = f5 * 3.0f;
        p.lineTo(arcStartX + threeUnits, rect.bottom);
        float twoUnits = f5 * 2.0f;
        float twoCapUnits = 2.0f * f6;
        scratchRect.set(rect.centerX() - halfSideW + twoUnits, rect.bottom - twoCapUnits, rect.centerX() - halfSideW + eighth, rect.bottom);
        p.arcTo(scratchRect, 90.0f, -180.0f);
        p.lineTo(rect.centerX() - halfSideW + f5, rect.bottom - twoCapUnits);
        float fourCapUnits = f6 * 4.0f;
        scratchRect.set(rect.centerX() - halfSideW, rect.bottom - fourCapUnits, rect.centerX() - halfSideW + twoUnits, rect.bottom - twoCapUnits);
        p.arcTo(scratchRect, 90.0f, 90.0f);
        p.lineTo(rect.centerX() - halfSideW, rect.top + capHeight);
        p.close();
        item.path = p; item.fill = shape.fill;
        ArrayList list = resultList;
        ShapeItem item2 = a_2.p(list, item);
        if (shape.hasLine()) { item2.setLine(shape.line); item2.fill = shape.line.fill; }
        Path p2 = new Path();
        // The right piece mirrors the left one about centerX, with x measured inward from
        // rect.right and the band's right side at centerX + halfSideW.
        p2.moveTo(rect.right, rect.top + capHeight);
        p2.lineTo(rect.right - eighth, rect.bottom - halfBody);
        float arcEndX = a_2.d(p2, a_2.d(p2, rect.right, rect.bottom, rect, halfSideW) - threeUnits, rect.bottom, rect, halfSideW);
        float fourUnits = f5 * 4.0f;
        scratchRect.set(arcEndX - fourUnits, rect.bottom - twoCapUnits, rect.centerX() + halfSideW - twoUnits, rect.bottom);
        p2.arcTo(scratchRect, 90.0f, 180.0f);
        p2.lineTo(rect.centerX() + halfSideW - f5, rect.bottom - twoCapUnits);
        scratchRect.set(rect.centerX() + halfSideW - twoUnits, rect.bottom - fourCapUnits, rect.centerX() + halfSideW, rect.bottom - twoCapUnits);
        p2.arcTo(scratchRect, 90.0f, -90.0f);
        p2.lineTo(rect.centerX() + halfSideW, rect.top + capHeight);
        p2.close();
        item2.path = p2; item2.fill = shape.fill;
        ShapeItem item3 = a_2.p(list, item2);
        if (shape.hasLine()) { item3.setLine(shape.line); item3.fill = shape.line.fill; }
        Path p3 = new Path();
        // Centre band: from its left side near the top, rounded corners at the top-left and
        // top-right, down its right side to a quarter arc ending at bottom - 4*f6, back along that
        // line, and a quarter arc at the left before closing.
        p3.moveTo(rect.centerX() - halfSideW, rect.top + f6);
        scratchRect.set(rect.centerX() - halfSideW, rect.top, rect.centerX() - halfSideW + twoUnits, rect.top + twoCapUnits);
        p3.arcTo(scratchRect, 180.0f, 90.0f);
        scratchRect.set(a_2.d(p3, rect.centerX() + halfSideW - f5, rect.top, rect, halfSideW) - twoUnits, rect.top, rect.centerX() + halfSideW, rect.top + twoCapUnits);
        p3.arcTo(scratchRect, 270.0f, 90.0f);
        p3.lineTo(rect.centerX() + halfSideW, rect.bottom - f6 * 3.0f);
        scratchRect.set(rect.centerX() + halfSideW - twoUnits, rect.bottom - fourCapUnits, rect.centerX() + halfSideW, rect.bottom - twoCapUnits);
        p3.arcTo(scratchRect, 0.0f, -90.0f);
        p3.lineTo(rect.centerX() - halfSideW + f5, rect.bottom - fourCapUnits);
        scratchRect.set(rect.centerX() - halfSideW, rect.bottom - fourCapUnits, rect.centerX() - halfSideW + twoUnits, rect.bottom - twoCapUnits);
        p3.arcTo(scratchRect, 270.0f, -90.0f);
        p3.close();
        item3.path = p3; item3.fill = shape.fill;
        ShapeItem item4 = a_2.p(list, item3);
        if (shape.hasLine()) { item4.setLine(shape.line); item4.fill = shape.line.fill; }
        Path p4 = new Path();
        // Shaded curl at the band's lower-left: along bottom - 4*f6 to the corner square, half a
        // turn round it to its bottom, across to 3*f5 in, and a quarter arc down the next square
        // before closing.
        p4.moveTo(rect.centerX() - halfSideW + eighth, rect.bottom - fourCapUnits);
        p4.lineTo(rect.centerX() - halfSideW + f5, rect.bottom - fourCapUnits);
        scratchRect.set(rect.centerX() - halfSideW, rect.bottom - fourCapUnits, rect.centerX() - halfSideW + twoUnits, rect.bottom - twoCapUnits);
        p4.arcTo(scratchRect, 270.0f, -180.0f);
        p4.lineTo(rect.centerX() - halfSideW + threeUnits, rect.bottom - twoCapUnits);
        scratchRect.set(rect.centerX() - halfSideW + twoUnits, rect.bottom - twoCapUnits, rect.centerX() - halfSideW + fourUnits, rect.bottom);
        p4.arcTo(scratchRect, 270.0f, 90.0f);
        p4.close();
        ColorStyle cs = new ColorStyle(); cs.type = 0;
        if (shape.fill != null && shape.fill.type == 0) {
            int c = shape.fill.color;
            cs.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
        } else { cs.color = -1890233003; }
        item4.fill = cs;
        item4.path = p4;
        ShapeItem item5 = a_2.p(list, item4);
        if (shape.hasLine()) { item5.setLine(shape.line); item5.fill = shape.line.fill; }
        Path p5 = new Path();
        // Mirror of the previous curl at the band's lower-right, with x measured inward from
        // centerX + halfSideW.
        p5.moveTo(rect.centerX() + halfSideW - eighth, rect.bottom - fourCapUnits);
        p5.lineTo(rect.centerX() + halfSideW - f5, rect.bottom - fourCapUnits);
        scratchRect.set(rect.centerX() + halfSideW - twoUnits, rect.bottom - fourCapUnits, rect.centerX() + halfSideW, rect.bottom - twoCapUnits);
        p5.arcTo(scratchRect, 270.0f, 180.0f);
        p5.lineTo(rect.centerX() + halfSideW - threeUnits, rect.bottom - twoCapUnits);
        scratchRect.set(rect.centerX() + halfSideW - fourUnits, rect.bottom - twoCapUnits, rect.centerX() + halfSideW - twoUnits, rect.bottom);
        p5.arcTo(scratchRect, 270.0f, -90.0f);
        p5.close();
        if (shape.fill != null && shape.fill.type == 0) {
            int c = shape.fill.color;
            cs.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
        } else { cs.color = -1890233003; }
        item5.fill = cs;
        item5.path = p5;
        list.add(item5);
        return list;
    }

    /**
     * Adds to resultList without clearing it. It follows buildBracketPair's layout turned over:
     * the side pieces meet the band near its top, and the shaded curls sit at the band's upper
     * corners. Here capHeight is a float and seg keeps fractions, while unit = thickness / 4 is
     * still integer division.
     */
    public static ArrayList buildCornerFrame(CornerShape shape, Rect rect) {
        float capHeight, halfSpan;
        Float[] values = shape.adjustValues;
        int w = rect.width();
        int h = rect.height();
        int thickness = w / 8;
        if (shape.newAdjustFormat) {
            if (values != null && values.length == 2) {
                capHeight = LogHelper.scale(values[0], h);
                float halfWidth = w / 2;
                halfSpan = LogHelper.scale(values[1], halfWidth);
            } else {
                capHeight = Math.round(h * 0.16667f);
                halfSpan = Math.round((w / 2) * 0.5f);
            }
        } else if (values != null && values.length >= 1) {
            Float first = values[0];
            // Old layout: halfSpan = (0.5 - values[0]) * w, as in buildBracketPair, but capHeight
            // scales values[1] through LogHelper.scale instead of using 1 - values[1].
            halfSpan = first != null ? Math.round((0.5f - first) * w) : Math.round(w * 0.25f);
            if (values.length >= 2 && values[1] != null) {
                capHeight = LogHelper.scale(values[1], h);
            } else {
                capHeight = Math.round(h * 0.125f);
            }
        } else {
            capHeight = Math.round(h * 0.125f);
            halfSpan = Math.round(w * 0.25f);
        }
        float unit = thickness / 4;
        float seg = capHeight / 4.0f;
        ShapeItem item = new ShapeItem();
        if (shape.hasLine()) { item.setLine(shape.line); item.fill = shape.line.fill; }
        Path p = new Path();
        // Left piece: from the top-left corner in by thickness to half of bodyHeight, then down to
        // rect.top + bodyHeight at an x taken from a_2.a's result minus halfSpan, then up through
        // two arcs at the band's top-left before closing.
        p.moveTo(rect.left, rect.top);
        float bodyHeight = h - capHeight;
        float middle = bodyHeight / 2.0f;
        p.lineTo(rect.left + thickness, rect.top + middle);
        float leftX = rect.left;
        p.lineTo(a_2.a(rect.top, bodyHeight, p, leftX, rect) - halfSpan, rect.top + bodyHeight);
        float twoSegs = seg * 2.0f;
        float twoUnits = 2.0f * unit;
        float fourSegs = seg * 4.0f;
        scratchRect.set(rect.centerX() - halfSpan, rect.top + twoSegs, rect.centerX() - halfSpan + twoUnits, rect.top + fourSegs);
        p.arcTo(scratchRect, 180.0f, 90.0f);
        float arcX = rect.centerX() - halfSpan;
        float threeUnits = unit * 3.0f;
        float midY = a_2.a(rect.top, twoSegs, p, arcX + threeUnits, rect) - halfSpan + twoUnits;
        float fourUnits = 4.0f * unit;
        scratchRect.set(midY, rect.top, rect.centerX() - halfSpan + fourUnits, rect.top + twoSegs);
        p.arcTo(scratchRect, 90.0f, -180.0f);
        p.close();
        item.path = p; item.fill = shape.fill;
        ArrayList list = resultList;
        ShapeItem item2 = a_2.p(list, item);
        if (shape.hasLine()) { item2.setLine(shape.line); item2.fill = shape.line.fill; }
        Path p2 = new Path();
        // Centre band between rect.top + 4*seg and rect.bottom: from its bottom-left, up its left
        // side to 3*seg below the top, round the inner corner arcs at both top corners, and down
        // to the bottom-right arc before closing.
        p2.moveTo(rect.centerX() - halfSpan + unit, rect.bottom);
        scratchRect.set(rect.centerX() - halfSpan, rect.bottom - twoSegs, rect.centerX() - halfSpan + twoUnits, rect.bottom);
        p2.arcTo(scratchRect, 90.0f, 90.0f);
        p2.lineTo(rect.centerX() - halfSpan, seg * 3.0f + rect.top);
        scratchRect.set(rect.centerX() - halfSpan, rect.top + twoSegs, rect.centerX() - halfSpan + twoUnits, rect.top + fourSegs);
        p2.arcTo(scratchRect, 180.0f, -90.0f);
        float innerRightX = rect.centerX() + halfSpan - unit;
        scratchRect.set(a_2.a(rect.top, fourSegs, p2, innerRightX, rect) + halfSpan - twoUnits, rect.top + twoSegs, rect.centerX() + halfSpan, rect.top + fourSegs);
        p2.arcTo(scratchRect, 90.0f, -90.0f);
        float rightEdgeX = rect.centerX() + halfSpan;
        scratchRect.set(a_2.x(rect.bottom, seg, p2, rightEdgeX, rect) + halfSpan - twoUnits, rect.bottom - twoSegs, rect.centerX() + halfSpan, rect.bottom);
        p2.arcTo(scratchRect, 0.0f, 90.0f);
        p2.close();
        item2.path = p2; item2.fill = shape.fill;
        ShapeItem item3 = a_2.p(list, item2);
        if (shape.hasLine()) { item3.setLine(shape.line); item3.fill = shape.line.fill; }
        Path p3 = new Path();
        // The right piece mirrors the left one, starting from the top-right corner.
        p3.moveTo(rect.right, rect.top);
        p3.lineTo(rect.right - thickness, rect.top + middle);
        float rightX = rect.right;
        float arcX3 = a_2.a(rect.top, bodyHeight, p3, rightX, rect) + halfSpan;
        scratchRect.set(a_2.a(rect.top, bodyHeight, p3, arcX3, rect) + halfSpan - twoUnits, rect.top + twoSegs, rect.centerX() + halfSpan, rect.top + fourSegs);
        p3.arcTo(scratchRect, 0.0f, -90.0f);
        float rightCapX = rect.centerX() + halfSpan - threeUnits;
        scratchRect.set(a_2.a(rect.top, twoSegs, p3, rightCapX, rect) + halfSpan - fourUnits, rect.top, rect.centerX() + halfSpan - twoUnits, rect.top + twoSegs);
        p3.arcTo(scratchRect, 90.0f, 180.0f);
        p3.close();
        item3.path = p3; item3.fill = shape.fill;
        ShapeItem item4 = a_2.p(list, item3);
        if (shape.hasLine()) { item4.setLine(shape.line); item4.fill = shape.line.fill; }
        Path p4 = new Path();
        // Shaded curl at the band's top-left: from the inner corner at rect.top + 4*seg, half a
        // turn round the corner square to its top, a quarter arc in the square above, then back
        // along rect.top + 4*seg to thickness in from the band's side.
        p4.moveTo(rect.centerX() - halfSpan + unit, rect.top + fourSegs);
        scratchRect.set(rect.centerX() - halfSpan, rect.top + twoSegs, rect.centerX() - halfSpan + twoUnits, rect.top + fourSegs);
        p4.arcTo(scratchRect, 90.0f, 180.0f);
        float leftCapX = rect.centerX() - halfSpan + threeUnits;
        scratchRect.set(a_2.a(rect.top, twoSegs, p4, leftCapX, rect) - halfSpan + twoUnits, rect.top, rect.centerX() - halfSpan + fourUnits, rect.top + twoSegs);
        p4.arcTo(scratchRect, 90.0f, -90.0f);
        float thick = thickness;
        p4.lineTo(rect.centerX() - halfSpan + thick, rect.top + fourSegs);
        p4.close();
        ColorStyle cs = new ColorStyle(); cs.type = 0;
        if (shape.fill != null && shape.fill.type == 0) {
            int c = shape.fill.color;
            cs.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
        } else { cs.color = -1890233003; }
        item4.fill = cs;
        item4.path = p4;
        ShapeItem item5 = a_2.p(list, item4);
        if (shape.hasLine()) { item5.setLine(shape.line); item5.fill = shape.line.fill; }
        Path p5 = new Path();
        // Mirror of the previous curl at the band's top-right.
        p5.moveTo(rect.centerX() + halfSpan - unit, rect.top + fourSegs);
        scratchRect.set(rect.centerX() + halfSpan - twoUnits, rect.top + twoSegs, rect.centerX() + halfSpan, rect.top + fourSegs);
        p5.arcTo(scratchRect, 90.0f, -180.0f);
        float rightCapX5 = rect.centerX() + halfSpan - threeUnits;
        scratchRect.set(a_2.a(rect.top, twoSegs, p5, rightCapX5, rect) + halfSpan - fourUnits, rect.top, rect.centerX() + halfSpan - twoUnits, rect.top + twoSegs);
        p5.arcTo(scratchRect, 90.0f, 90.0f);
        p5.lineTo(rect.centerX() + halfSpan - thick, rect.top + fourSegs);
        p5.close();
        if (shape.fill != null && shape.fill.type == 0) {
            int c = shape.fill.color;
            cs.color = Color.rgb(b_2.b(Color.red(c) & 0xFF, -0.3f), b_2.b(Color.green(c) & 0xFF, -0.3f), b_2.b(Color.blue(c) & 0xFF, -0.3f));
        } else { cs.color = -1890233003; }
        item5.fill = cs;
        item5.path = p5;
        list.add(item5);
        return list;
    }

    /**
     * Adds to resultList without clearing it. It is the single-hump version of type 188: each edge
     * is one cubic, with the top and bottom edges anchored at opposite sides. The old layout maps
     * values[1] as (v - 0.5) * w, and dx stays 0 when it is absent.
     */
    public static ArrayList buildWave(CornerShape shape, Rect rect) {
        Float[] values = shape.adjustValues;
        int w = rect.width();
        int h = rect.height();
        int dx = 0;
        int waveHeight;
        if (shape.newAdjustFormat) {
            if (values != null && values.length == 2) {
                waveHeight = LogHelper.scale(values[0], h);
                dx = LogHelper.scale(values[1], w);
            } else {
                waveHeight = Math.round(h * 0.125f);
            }
        } else if (values != null && values.length >= 1) {
            Float first = values[0];
            if (first != null) {
                waveHeight = LogHelper.scale(first, h);
            } else {
                waveHeight = Math.round(h * 0.125f);
            }
            if (values.length >= 2) {
                Float second = values[1];
                if (second != null) {
                    dx = Math.round((second - 0.5f) * w);
                }
            }
        } else {
            waveHeight = Math.round(h * 0.125f);
        }
        // Each edge spans trackW = w - 2|dx|. Example with w 200 and dx -30: trackW is 140, and
        // since dx is not positive the top edge runs from x 60 to 200 and the bottom edge from 140
        // back to 0.
        int trackW = w - Math.abs(dx * 2);
        ShapeItem item = new ShapeItem();
        if (shape.hasLine()) { item.setLine(shape.line); item.fill = shape.line.fill; }
        Path p = new Path();
        if (dx > 0) {
            p.moveTo(rect.left, rect.top + waveHeight);
            float left = rect.left;
            float track = trackW;
            float y = rect.top + waveHeight;
            float amplitude = waveHeight;
            // A swing of about 3.333*waveHeight puts the hump's extremes near 0.96*waveHeight from
            // the edge line, as for type 188. The bottom edge uses the same offsets with signs
            // reversed, so it is the top edge turned a half turn.
            float swing = amplitude * 3.3333f;
            float twoThirds = 0.6667f * track;
            p.cubicTo(0.3333f * track + left, y - swing, left + twoThirds, y + swing, rect.left + trackW, y);
            p.lineTo(rect.right, rect.bottom - waveHeight);
            float right = rect.right;
            float bottomY = rect.bottom - waveHeight;
            p.cubicTo(right - 0.333f * track, bottomY + swing, right - twoThirds, bottomY - amplitude * 3.333f, rect.right - trackW, bottomY);
            p.close();
        } else {
            // Mirror layout for dx <= 0: the top edge ends at rect.right and the bottom edge ends
            // at rect.left; with dx 0 both span the full width.
            p.moveTo(rect.right - trackW, rect.top + waveHeight);
            float right = rect.right;
            float track = trackW;
            float twoThirds = 0.6667f * track;
            float y = rect.top + waveHeight;
            float swing = 3.333f * waveHeight;
            p.cubicTo(right - twoThirds, y - swing, right - 0.3333f * track, y + swing, right, y);
            p.lineTo(rect.left + trackW, rect.bottom - waveHeight);
            float left = rect.left;
            float bottomY = rect.bottom - waveHeight;
            p.cubicTo(left + twoThirds, bottomY + swing, track * 0.333f + left, bottomY - swing, left, bottomY);
            p.close();
        }
        item.path = p; item.fill = shape.fill;
        ArrayList list = resultList;
        list.add(item);
        return list;
    }
}
