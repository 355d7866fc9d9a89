package app.shape;

import drawing.CornerShape;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.applovin.impl.adview.r_2;

import kotlin.collections.unsigned.a_2;
import util.LogHelper;

/**
 * ShapePaths
 *
 * <p>This class generates paths for various shapes to be drawn on a canvas. The shapes are
 * defined with coordinates and sizes based on a given rectangle. The shapes can be customized with
 * the sizes held by the given shape. All shapes are drawn into the shared {@link #tempPath}.
 */
public abstract class ShapePaths {
    /**
     * Shared scratch rectangle for the arc bounds, like tempPath. It is static and mutable, so
     * callers must not draw two shapes from different threads at once.
     */
    public static final RectF tempRect = new RectF();

    /** Path Used to draw shapes */
    public static final Path tempPath = new Path();

    /**
     * Calculate the angle in degrees from a point (x, y) relative to the origin.
     *
     * @param x The x-coordinate of the point
     * @param y The y-coordinate of the point
     * @return The angle in degrees from the point to the origin
     */
    public static double angleDegrees(double x, double y) {
        // Math.acos only returns 0..180 degrees, so a point below the x axis (y < 0) is mirrored
        // to 360 minus the angle. The result then covers 0..360. Example: (0, -1) gives 360 - 90 =
        // 270. At (0, 0) the division is 0/0, and the result is NaN.
        if (y < 0) return 360 - Math.acos(x / Math.sqrt(x * x + y * y)) * 180 / Math.PI;
        // Upper half plane, including y == 0. Example: (1, 1) gives acos(1 / 1.414) = 45 degrees.
        return Math.acos(x / Math.sqrt(x * x + y * y)) * 180 / Math.PI;
    }

    /**
     * Draws a bent arrow: a shaft rising from the bottom-left that turns right with a rounded bend
     * and ends in an arrow head at the right.
     *
     * @param shape The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path roundedCornersPath(CornerShape shape, Rect viewRectOriginal) {
        // Every path method adds to the shared tempPath and never resets it. The caller must reset
        // it between shapes, or the new outline is appended to the previous one.
        Float[] sizes = shape.sizes;

        // The smaller of width and height is the base for the sizes
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Initialize default sizes
        int arrowSize = Math.round(min * 0.25f);
        // With no custom sizes, the head half-height, shaft thickness and head width all default
        // to a quarter of the shorter side. Example: min = 200 gives 50 px for each.
        int arrowHeight = Math.round(min * 0.25f);
        int arrowWidth = Math.round(min * 0.25f);
        // Default outer bend radius is 0.4375 of the shorter side. Example: min = 200 gives 88 px
        // (87.5 rounded).
        int height = Math.round(min * 0.4375f);

        // Retrieve sizes from the shape object if apply
        if (sizes != null && sizes.length == 4) {
            // Convert sizes to pixels
            arrowSize = LogHelper.toPixels(sizes[0], min);
            // Custom sizes are only used when exactly four values are present. Any other length
            // silently keeps the defaults.
            arrowHeight = LogHelper.toPixels(sizes[1], min);
            arrowWidth = LogHelper.toPixels(sizes[2], min);
            height = LogHelper.toPixels(sizes[3], min);

            // Arrow Size must not be more than 2 times the Arrow Height
            if (arrowSize > arrowHeight * 2) {
                // The shaft (arrowSize) may not be thicker than the full head, which is
                // arrowHeight * 2 tall. Otherwise the shaft edges would stick out past the head
                // corners.
                arrowSize = arrowHeight * 2;
            }

            // Arrow Width and Height together must not be more than the width of the viewRect
            if (arrowWidth + height > viewRectOriginal.width())
                height = viewRectOriginal.width() - arrowWidth;

            // Height must not be bigger than the Height of the viewRect
            if (height > viewRectOriginal.height()) height = viewRectOriginal.height();
        }

        // Begin drawing the arrow shape
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.bottom); // Start at bottom-left corner

        // The shaft's left edge stops where the outer arc begins. That point is a radius (height)
        // below the shaft's top edge.
        tempPath.lineTo(viewRectOriginal.left,
                        viewRectOriginal.top + arrowHeight - (arrowSize / 2) + height); // Move up the left edge

        // Draw the outer bend
        RectF rect1 = tempRect;
        // Top edge of the horizontal shaft: centred on the head axis (top + arrowHeight), half a
        // shaft thickness above it.
        int top = viewRectOriginal.top + arrowHeight - (arrowSize / 2);
        rect1.set(
                viewRectOriginal.left, top,
                viewRectOriginal.left + 2 * height,
                r_2.B(viewRectOriginal.top, arrowHeight, arrowSize / 2, 2 * height)
        );
        // A start of 180 with a sweep of 90 traces the upper-left quarter of the arc box. It runs
        // from the left edge up to the top, which rounds the outer corner of the bend. arcTo joins
        // the arc to the current point with a straight line.
        tempPath.arcTo(rect1, 180, 90);

        // Runs to the back of the arrow head along the shaft's top edge.
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, top); // Draw line to the arrow head

        // Draw the arrow head
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.top); // Draw top edge of arrow head

        // The tip sits on the head axis, arrowHeight below the top. The head therefore spans from
        // top to top + 2 * arrowHeight.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.top + arrowHeight); // Draw to the arrow tip

        // Draw back to the bottom corner of the arrow head
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.top + arrowHeight * 2);

        // Draw back to the lower edge of the shaft
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.top + arrowHeight + (arrowSize / 2));

        // Draw the inner bend if there is room for it
        if (height >= arrowSize) {
            // The inner bend only exists if the outer radius (height) is at least the shaft
            // thickness. Otherwise the inner radius, height - arrowSize, would be negative.
            tempPath.lineTo(
                    viewRectOriginal.left + height, viewRectOriginal.top + arrowHeight + (arrowSize / 2)
            );
            // tempRect is reused here. The outer arc has already been added to the path, so
            // overwriting its bounds is harmless.
            RectF rect = tempRect;
            int top1 = viewRectOriginal.top;
            rect.set(
                    viewRectOriginal.left + arrowSize,
                    top1 + arrowHeight + (arrowSize / 2),
                    viewRectOriginal.left + arrowSize + 2 * (height - arrowSize),
                    a_2.c(top1, arrowHeight, arrowSize / 2, 2 * (height - arrowSize))
            );
            // The negative sweep runs counter-clockwise, from the top of the box back to its left
            // side. This keeps the outline wound the same way as the outer edge.
            tempPath.arcTo(rect, 270, -90);

            // The inner edge of the vertical shaft continues down from the end of the inner arc.
            tempPath.lineTo(viewRectOriginal.left + arrowSize,
                    r_2.B(viewRectOriginal.top, arrowHeight, arrowSize / 2, height));
        } else {
            // With no room for a rounded inner corner, the inner edge turns square at the shaft's
            // lower edge.
            tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.top + arrowHeight + (arrowSize / 2));
        }
        // Draw the inner edge of the shaft down to the bottom of the view
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.bottom);

        // Closing joins the last point back to the start at the bottom-left, forming the bottom of
        // the vertical shaft.
        tempPath.close();
        // The shared static path is returned, not a copy. The next call to any method here changes
        // what the caller holds.
        return tempPath;

    }

    /**
     * Draws a chevron shape pointing right.
     *
     * @param shape The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path hexagonPath(CornerShape shape, Rect viewRectOriginal) {
        // Each method reads shape.sizes directly. Its meaning per index differs by method, and its
        // length selects whether custom sizes apply at all.
        Float[] sizes = shape.sizes;

        // Default depth of both the point and the notch is half the shorter side. Example: a
        // 300x100 rect gives 50 px.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
         // Default size based on the view rect dimensions
        int arrowSize = Math.round(min * 0.5f);

        // A single custom value sets the point depth. Any other array length keeps the default.
        if (sizes != null && sizes.length == 1) {
            arrowSize = LogHelper.toPixels(sizes[0], min);
        }

        // Start drawing the chevron from the top-left corner
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.top);

        // arrowSize is not clamped here. A value wider than the rect puts this point left of the
        // left edge, and the outline crosses itself.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.top); // Draw line along the top above the arrow head

        // Draw lines for the arrow head
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY()); // Draw line to arrow tip
        // The point runs from the top corners to the vertical centre, so its depth is arrowSize on
        // both edges.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.bottom); // Draw line to bottom of the arrow head
        // The bottom edge spans the full width, like the top edge.
        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.bottom); // Draw line to the bottom-left corner
        // The notch is cut the same depth as the point, so the chevron has the same outline on
        // both sides.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.centerY()); // Draw the notch at the left

        // Closing goes from the notch back to the top-left corner.
        tempPath.close(); // Closes the chevron path
        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws a box at the top with an arrow pointing down from it.
     *
     * @param shape The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path downwardArrowPath(CornerShape shape, Rect viewRectOriginal) {
        // Unlike some other methods, this one may write clamped values back into shape.sizes. This
        // changes the caller's array.
        Float[] sizes = shape.sizes;

        // Widths, head size and shaft thickness scale with the shorter side. The box height
        // (arrowStart) scales with the view height alone.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Default size parameters based on the view rect dimensions
        int arrowWidth = Math.round(min * 0.25f);
        // Default head length is a quarter of the shorter side.
        int arrowSize = Math.round(min * 0.25f);
        // Default head half-width is a quarter of the shorter side, so the head spans 2 *
        // arrowHeight across.
        int arrowHeight = Math.round(min * 0.25f);
        // Default box height is 65% of the view height. Example: a 200 px tall view gives a box
        // 130 px tall.
        int arrowStart = Math.round(viewRectOriginal.height() * 0.65f);

        // Custom sizes only apply when there are exactly four values.
        if (sizes != null && sizes.length == 4) {
            // Limit all sizes except the third one to at most 1
            for (int i = 0; i < sizes.length; i++) {
                // Index 2 (arrowSize, the head length) is the only ratio allowed above 1. It is
                // clamped later against the view height instead.
                if (sizes[i] > 1f && i != 2) {
                    // Boxed Float values are auto-unboxed for the comparison. A null entry would
                    // throw here.
                    sizes[i] = 1f;
                }
            }

            // Convert the size ratios to actual pixel values
            arrowWidth = LogHelper.toPixels(sizes[0], min);
            // The head half-width is relative to the shorter side.
            arrowHeight = LogHelper.toPixels(sizes[1], min);
            // Head length may exceed the shorter side, because it is only limited by the view
            // height.
            arrowSize = LogHelper.toPixels(sizes[2], min);
            // The box height is a ratio of the full view height, not of min.
            arrowStart = LogHelper.toPixels(sizes[3], viewRectOriginal.height());

            // Ensure arrowWidth does not exceed 2 times the arrowHeight
            if (arrowWidth > arrowHeight * 2)
                arrowWidth = arrowHeight * 2;

            // Ensure arrowSize does not exceed the height of the view
            if (arrowSize > viewRectOriginal.height()) {
                // The head cannot be longer than the whole view.
                arrowSize = viewRectOriginal.height();
            }

            // Adjust arrowStart to ensure that it does not exceed the remaining height
            if (arrowStart + arrowSize > viewRectOriginal.height()) {
                // The box and the head share the height, so the box shrinks to fit. Example:
                // height 200 with head 100 and box 150 becomes a box of 100.
                arrowStart = (viewRectOriginal.height()) - arrowSize;
            }
        }

        // Start drawing the arrow shape
        tempPath.moveTo(viewRectOriginal.centerX(), viewRectOriginal.bottom); // Move to the bottom center of the view
        // The head's left corner lies arrowHeight left of centre and arrowSize above the bottom
        // tip.
        tempPath.lineTo(viewRectOriginal.centerX() - arrowHeight, viewRectOriginal.bottom - arrowSize); // Draw line to the left sharp edge
        // The integer centerX and halving mean that an odd shaft width is truncated. Example: a
        // width of 5 gives a half-width of 2.
        int centerX = viewRectOriginal.centerX();
        int halfWidth = arrowWidth / 2;

        // The helpers receive the path and supply the x coordinate of the next point
        tempPath.lineTo(a_2.y(tempPath, centerX - halfWidth, viewRectOriginal.bottom - arrowSize, viewRectOriginal,
                halfWidth), viewRectOriginal.top + arrowStart);

        // Runs along the bottom of the box to its left edge.
        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.top + arrowStart); // Draw line to the bottom-left of the box

        // Draw the box
        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.top); // Draw to top-left corner
        // The top edge of the box spans the full view width.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.top); // Draw to top-right corner
        tempPath.lineTo(a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath, viewRectOriginal.right, viewRectOriginal.top + arrowStart, viewRectOriginal, halfWidth),
                viewRectOriginal.top + arrowStart, viewRectOriginal, halfWidth),
                viewRectOriginal.bottom - arrowSize, viewRectOriginal, arrowHeight), viewRectOriginal.bottom - arrowSize);

        // Closing joins the head's right corner back to the tip at the bottom centre.
        tempPath.close(); // Close the shape
        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws an arrow pointing down.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path invertedTrapezoidPath(CornerShape shape, Rect viewRectOriginal) {

        // Two values are used: the shaft half-width as a ratio of half the view width, and the
        // head length as a ratio of the shorter side.
        Float[] sizes = shape.sizes;

        // The head length scales with the shorter side.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // This is half the view width. The shaft half-width (width1) is a ratio of it, so a ratio
        // of 1 makes the shaft fill the width.
        int width = viewRectOriginal.width() / 2;

        // Default size parameters based on the view rect dimensions
        int width1 = Math.round(width * 0.5f);
        // Default head length is half the shorter side.
        int height = Math.round(min * 0.5f);

        // Custom sizes only apply when there are exactly two values. No clamping is done here.
        if (sizes != null && sizes.length == 2) {
            width1 = LogHelper.toPixels(sizes[0], width);
            height = LogHelper.toPixels(sizes[1], min);
        }

        // Start drawing the arrow from the top-left of the shaft
        tempPath.moveTo(viewRectOriginal.centerX() - width1, viewRectOriginal.top);

        // The helpers receive the path and supply the x coordinate of the next point
        tempPath.lineTo(a_2.d(tempPath, viewRectOriginal.centerX() + width1, viewRectOriginal.top, viewRectOriginal,
                width1), viewRectOriginal.bottom - height);

        // The head starts at the full view width on the right side.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.bottom - height); // Line to the right edge of the shape

        // The tip sits at the bottom centre.
        tempPath.lineTo(viewRectOriginal.centerX(), viewRectOriginal.bottom); // Line to the bottom center edge of the shape

        // Line to the left edge of the shape
        tempPath.lineTo(a_2.y(tempPath, viewRectOriginal.left, viewRectOriginal.bottom - height, viewRectOriginal,
                width1), viewRectOriginal.bottom - height);

        // Closing runs back up the left edge of the shaft to the start.
        tempPath.close(); // Close the shape

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;

    }

    /**
     * Draws a pentagon shape with its point at the right.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path pentagonPath(CornerShape shape, Rect viewRectOriginal) {
        // A single value sets the depth of the point.
        Float[] sizes = shape.sizes;
        // Default depth is half the shorter side. Example: a 400x100 rect gives 50 px.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Default size based on the view rect dimensions
        int arrowSize = Math.round(min * 0.5f);

        // Any array length other than one keeps the default.
        if (sizes != null && sizes.length == 1) {
            arrowSize = LogHelper.toPixels(sizes[0], min);
        }

        // Start drawing the pentagon shape
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.top);

        // The flat top ends arrowSize before the right edge. It is not clamped, so a large value
        // can pass the left edge.
        int right = viewRectOriginal.right - arrowSize;
        // The top edge runs from the left corner to the start of the point.
        tempPath.lineTo(right, viewRectOriginal.top); // Line to top right but before arrow edge

        // Drawing to the arrow tip
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY()); // Draw from top to the arrow tip

        // This is an x coordinate, despite its name. It matches the top corner, so the point is
        // symmetric.
        int bottom = viewRectOriginal.right - arrowSize;
        // The slanted edge returns from the tip to the bottom at the same x as the top corner.
        tempPath.lineTo(bottom, viewRectOriginal.bottom); // Draw to the arrow bottom sharp edge

        // The bottom edge mirrors the top edge.
        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.bottom); // Line to the bottom-left corner

        // Closing draws the straight left side.
        tempPath.close(); // Close the shape

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws a box at the right with an arrow pointing left from it.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path rightArrowPath(CornerShape shape, Rect viewRectOriginal) {
        // Index use: 0 is shaft thickness, 1 is head half-height, 2 is head length, 3 is box
        // width. The clamping loop writes into shape.sizes.
        Float[] sizes = shape.sizes;

        // Thicknesses and head length scale with the shorter side. The box width scales with the
        // view width.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Default size parameters based on the view rect dimensions
        int arrowSize = Math.round(min * 0.25f);
        // Default head half-height; the head spans 2 * arrowHeight vertically.
        int arrowHeight = Math.round(min * 0.25f);
        // Default head length.
        int arrowWidth = Math.round(min * 0.25f);
        // Default box width is 65% of the view width, and it is measured from the right edge.
        int arrowStart = Math.round(viewRectOriginal.width() * 0.65f);

        // Custom sizes only apply when there are exactly four values.
        if (sizes != null && sizes.length == 4) {
            // Limit all sizes except the third one to at most 1
            for (int i = 0; i < sizes.length; i++) {
                // Index 2 (head length) may exceed 1. It is clamped against the view width below.
                if (sizes[i] > 1f && i != 2) {
                    // Writing back means that later calls see the clamped value.
                    sizes[i] = 1f;
                }
            }

            // Convert the size ratios to actual pixel values
            arrowSize = LogHelper.toPixels(sizes[0], min);
            // The head half-height is relative to the shorter side.
            arrowHeight = LogHelper.toPixels(sizes[1], min);
            // The head length may exceed the shorter side, up to the view width.
            arrowWidth = LogHelper.toPixels(sizes[2], min);
            // The box width is a ratio of the full view width.
            arrowStart = LogHelper.toPixels(sizes[3], viewRectOriginal.width());

            // Ensure arrowSize does not exceed 2 * arrowHeight
            if (arrowSize > arrowHeight * 2) arrowSize = arrowHeight * 2;

            // Ensure arrowWidth does not exceed the width of the view
            if (arrowWidth > viewRectOriginal.width()) arrowWidth = viewRectOriginal.width();

            // Adjust arrowStart to ensure it does not exceed the remaining width
            if (arrowStart + arrowWidth > viewRectOriginal.width())
                arrowStart = viewRectOriginal.width() - arrowWidth;
        }

        // Start drawing the arrow shape
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.centerY()); // Move to the arrow tip at the left center
        // The head's upper corner lies arrowWidth in from the tip and arrowHeight above the centre
        // line.
        tempPath.lineTo(viewRectOriginal.left + arrowWidth, viewRectOriginal.centerY() - arrowHeight); // Draw to the upper corner of the arrow head
        // The shaft's upper edge is half its thickness above the centre.
        tempPath.lineTo(viewRectOriginal.left + arrowWidth, viewRectOriginal.centerY() - (arrowSize / 2)); // Draw to the upper edge of the shaft
        // The shaft runs until it meets the box's left side.
        tempPath.lineTo(viewRectOriginal.right - arrowStart, viewRectOriginal.centerY() - (arrowSize / 2)); // Draw along the shaft to the box
        // The box spans the full height.
        tempPath.lineTo(viewRectOriginal.right - arrowStart, viewRectOriginal.top); // Draw up to the top of the box

        // The top edge of the box runs to the right corner.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.top); // Draw to the top-right corner

        // The right side spans the full height.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.bottom); // Draw to the bottom-right corner
        // The bottom edge mirrors the top edge.
        tempPath.lineTo(viewRectOriginal.right - arrowStart, viewRectOriginal.bottom); // Draw to the bottom-left of the box

        // This mirrors the upper shaft point about the centre line.
        tempPath.lineTo(viewRectOriginal.right - arrowStart, viewRectOriginal.centerY() + (arrowSize / 2)); // Draw up to the lower edge of the shaft
        // The lower shaft edge mirrors the upper one.
        tempPath.lineTo(viewRectOriginal.left + arrowWidth, viewRectOriginal.centerY() + (arrowSize / 2)); // Draw along the shaft to the arrow head

        // This mirrors the upper head corner.
        tempPath.lineTo(viewRectOriginal.left + arrowWidth, viewRectOriginal.centerY() + arrowHeight); // Draw to the lower corner of the arrow head

        // Closing returns to the tip at the left centre.
        tempPath.close(); // Close the shape
        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws an arrow pointing left.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path leftNotchPath(CornerShape shape, Rect viewRectOriginal) {
        // Two values are used: the shaft half-thickness as a ratio of half the height, and the
        // head length as a ratio of the shorter side.
        Float[] sizes = shape.sizes;

        // This is half the view height, so a ratio of 1 makes the shaft fill the height.
        int height = viewRectOriginal.height() / 2;
        // The head length scales with the shorter side.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());

        // Default shaft half-thickness is a quarter of the height. Example: a 200 px tall view
        // gives 50 px, so the shaft is 100 px thick.
        int notchHeight = Math.round(height * 0.5f);
        // Default head length is half the shorter side.
        int notchSize = Math.round(min * 0.5f);

        // Custom sizes only apply when there are exactly two values, and they are not clamped.
        if (sizes != null && sizes.length == 2) {
            // The shaft half-thickness is relative to half the height.
            notchHeight = LogHelper.toPixels(sizes[0], height);
            // The head length is relative to the shorter side.
            notchSize = LogHelper.toPixels(sizes[1], min);
        }

        // Start drawing at the arrow tip
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.centerY());

        // The head's corners touch the top and bottom of the view.
        tempPath.lineTo(viewRectOriginal.left + notchSize, viewRectOriginal.top); // Draw to the upper corner of the arrow head
        // The head's back edge runs down to the shaft.
        tempPath.lineTo(viewRectOriginal.left + notchSize, viewRectOriginal.centerY() - notchHeight); // Draw to the upper edge of the shaft
        // The shaft runs to the right edge.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY() - notchHeight); // Draw along the shaft to the right edge
        // The tail is flat and spans the shaft thickness.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY() + notchHeight); // Draw down the right edge
        // The lower shaft edge mirrors the upper one.
        tempPath.lineTo(viewRectOriginal.left + notchSize, viewRectOriginal.centerY() + notchHeight); // Draw back along the shaft
        // The lower head corner touches the bottom.
        tempPath.lineTo(viewRectOriginal.left + notchSize, viewRectOriginal.bottom); // Draw to the lower corner of the arrow head
        // Closing returns to the tip.
        tempPath.close(); // Close the shape

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws a box in the middle with arrows pointing left and right from it.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path doubleArrowPath(CornerShape shape, Rect viewRectOriginal) {
        // Index use: 0 is shaft thickness, 1 is head half-height, 2 is head length, 3 is box
        // width. The clamp writes back into shape.sizes.
        Float[] sizes = shape.sizes;

        // Most sizes scale with the shorter side. The box width (startWidth) scales with the view
        // width.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Default size parameters based on the view rect dimensions
        int arrowHeight = Math.round(min * 0.25f);
        // Default head half-height.
        int arrowWidth = Math.round(min * 0.25f);
        // Default head length, used for each end.
        int arrowSize = Math.round(min * 0.25f);
        // Default box width is half the view width, centred.
        int startWidth = Math.round(viewRectOriginal.width() * 0.5f);

        // Custom sizes only apply when there are exactly four values.
        if (sizes != null && sizes.length == 4) {
            // Limit all sizes except the third one to at most 1
            for (int i = 0; i < sizes.length; i++) {
                // Index 2 (head length) may exceed 1. It is clamped against the width below.
                if (sizes[i] > 1f && i != 2) {
                    // Writing back means that later calls see the clamped value.
                    sizes[i] = 1f;
                }
            }

            // Convert the size ratios to actual pixel values
            arrowHeight = LogHelper.toPixels(sizes[0], min);
            // The head half-height is relative to the shorter side.
            arrowWidth = LogHelper.toPixels(sizes[1], min);
            // The head length may exceed the shorter side.
            arrowSize = LogHelper.toPixels(sizes[2], min);
            // The box width is a ratio of the full view width.
            startWidth = LogHelper.toPixels(sizes[3], viewRectOriginal.width());

            // Both arrow heads must fit into the width
            if (arrowSize * 2 >= viewRectOriginal.width())
                arrowSize = viewRectOriginal.width() / 2;

            // The box must fit between the arrow heads
            if (arrowSize * 2 + startWidth >= viewRectOriginal.width())
                startWidth = viewRectOriginal.width() - (arrowSize * 2);
        }

        // Start drawing the arrow shape
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.centerY());
        // Upper corner of the left head.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.centerY() - arrowWidth);
        // Half the shaft thickness; the shaft is centred on centerY.
        int halfHeight = arrowHeight / 2;
        // The upper shaft edge starts behind the left head.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.centerY() - halfHeight);
        // The box is centred horizontally, spanning centerX ± startWidth / 2.
        int centerX = viewRectOriginal.centerX();
        // Integer halving truncates an odd box width.
        int halfStart = startWidth / 2;

        // The helpers receive the path and supply the x coordinate of the next point
        tempPath.lineTo(a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.y(tempPath, centerX - halfStart, viewRectOriginal.centerY() - halfHeight, viewRectOriginal, halfStart),
                viewRectOriginal.top, viewRectOriginal, halfStart),
                viewRectOriginal.top, viewRectOriginal, halfStart), viewRectOriginal.centerY() - halfHeight);

        // The shaft continues from the box to the back of the right head.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.centerY() - halfHeight);
        // Upper corner of the right head.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.centerY() - arrowWidth);
        // The right tip on the centre line.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY());

        // The lower corner of the right head mirrors the upper one.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.centerY() + arrowWidth);
        tempPath.lineTo(a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath, viewRectOriginal.right - arrowSize, viewRectOriginal.centerY() + halfHeight,
                viewRectOriginal, halfStart),
                viewRectOriginal.centerY() + halfHeight, viewRectOriginal, halfStart),
                viewRectOriginal.bottom, viewRectOriginal, halfStart),
                viewRectOriginal.bottom, viewRectOriginal, halfStart), viewRectOriginal.centerY() + halfHeight);

        // The lower shaft edge returns to the left head.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.centerY() + halfHeight);
        // The lower corner of the left head; closing returns to the tip.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.centerY() + arrowWidth);
        // Closing joins the left head back to its tip.
        tempPath.close();

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws an arrow pointing both left and right.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path plusPath(CornerShape shape, Rect viewRectOriginal) {
        // Two values are used: the shaft half-thickness as a ratio of half the height, and the
        // head length as a ratio of the shorter side.
        Float[] sizes = shape.sizes;
        // This is half the view height, which is the base for the shaft half-thickness.
        int height = viewRectOriginal.height() / 2;
        // The head length scales with the shorter side.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());

        // Default shaft half-thickness is a quarter of the height.
        int arrowHeight = Math.round(height * 0.5f);
        // Default head length is half the shorter side, for each end.
        int arrowSize = Math.round(min * 0.5f);

        // Custom sizes only apply when there are exactly two values.
        if (sizes != null && sizes.length == 2) {
            // The shaft half-thickness is relative to half the height.
            arrowHeight = LogHelper.toPixels(sizes[0], height);
            // The head length is relative to the shorter side.
            arrowSize = LogHelper.toPixels(sizes[1], min);

            // This runs when the two heads together are wider than the view.
            if (arrowSize * 2 > viewRectOriginal.width()) arrowSize = viewRectOriginal.width() / 2;

        }

        // Start drawing at the left arrow tip
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.centerY());
        // Both heads reach the top and bottom of the view.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.top); // Draw to the upper corner of the left head
        // The back of the left head descends to the shaft.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.centerY() - arrowHeight); // Draw to the upper edge of the shaft
        // The shaft joins the two heads.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.centerY() - arrowHeight); // Draw along the shaft to the right head
        // The right head mirrors the left about the vertical centre.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.top); // Draw to the upper corner of the right head
        // Right tip on the centre line.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY()); // Draw to the right arrow tip
        // Lower corner of the right head.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.bottom); // Draw to the lower corner of the right head
        // The back of the right head returns to the shaft.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.centerY() + arrowHeight); // Draw to the lower edge of the shaft
        // The lower shaft edge returns left.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.centerY() + arrowHeight); // Draw along the shaft to the left head
        // Lower corner of the left head.
        tempPath.lineTo(viewRectOriginal.left + arrowSize, viewRectOriginal.bottom); // Draw to the lower corner of the left head
        // Closing returns to the left tip.
        tempPath.close(); // Close the shape

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;

    }

    /**
     * Draws a bent arrow with one head pointing left at the bottom-left and one head pointing up at
     * the top-right.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path cornerCutPath(CornerShape shape, Rect viewRectOriginal) {
        // Index use: 0 is shaft thickness, 1 is head half-span, 2 is head length. All are ratios
        // of the shorter side.
        Float[] sizes = shape.sizes;
        // Everything scales with the shorter side, so the shape keeps its proportions in
        // non-square views.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Default size parameters based on the view rect dimensions
        int arrowHeight = Math.round(min * 0.25f);
        // Default head half-span. Each head spans arrowSize * 2 across.
        int arrowSize = Math.round(min * 0.25f);
        // Default head length.
        int arrowWidth = Math.round(min * 0.25f);

        // Custom sizes only apply when there are exactly three values.
        if (sizes != null && sizes.length == 3) {

            // Convert the size ratios to actual pixel values
            arrowHeight = LogHelper.toPixels(sizes[0], min);
            // The head half-span is relative to the shorter side.
            arrowSize = LogHelper.toPixels(sizes[1], min);
            // The head length is relative to the shorter side.
            arrowWidth = LogHelper.toPixels(sizes[2], min);

            // Ensure arrowHeight does not exceed 2 times the arrowSize
            if (arrowHeight > arrowSize * 2) arrowHeight = arrowSize * 2;

            // Ensure the total of 2 times arrowSize and arrowWidth does not exceed the smaller side of the view
            if (arrowSize * 2 + arrowWidth > min) arrowWidth = min - (arrowSize * 2);

        }

        // Start at the lower edge of the horizontal shaft, beside the left head
        tempPath.moveTo(viewRectOriginal.left + arrowWidth, viewRectOriginal.bottom - arrowSize + (arrowHeight / 2));

        // Draw the left head
        tempPath.lineTo(viewRectOriginal.left + arrowWidth, viewRectOriginal.bottom);
        // The left tip sits arrowSize above the bottom. That is the centre line of the horizontal
        // shaft.
        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.bottom - arrowSize);
        // The upper corner of the left head is a full span (2 * arrowSize) above the bottom.
        tempPath.lineTo(viewRectOriginal.left + arrowWidth, viewRectOriginal.bottom - (arrowSize * 2));
        // The back of the head steps in to the shaft's upper edge, half a thickness above the
        // centre line.
        tempPath.lineTo(viewRectOriginal.left + arrowWidth, viewRectOriginal.bottom - arrowSize - (arrowHeight / 2));
        // Draw the upper edge of the horizontal shaft to the bend
        tempPath.lineTo(viewRectOriginal.right - arrowSize - (arrowHeight / 2), viewRectOriginal.bottom - arrowSize - (arrowHeight / 2));
        // Draw the left edge of the vertical shaft up to the top head
        tempPath.lineTo(viewRectOriginal.right - arrowSize - (arrowHeight / 2), viewRectOriginal.top + arrowWidth);
        // Draw the top head
        tempPath.lineTo(viewRectOriginal.right - (arrowSize * 2), viewRectOriginal.top + arrowWidth);
        // The top tip sits arrowSize left of the right edge. That is the centre line of the
        // vertical shaft.
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.top);
        // The right corner of the top head touches the right edge.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.top + arrowWidth);
        // The back of the head steps in to the shaft's right edge.
        tempPath.lineTo(viewRectOriginal.right - arrowSize + (arrowHeight / 2), viewRectOriginal.top + arrowWidth);
        // Draw the right edge of the vertical shaft down to the bend
        tempPath.lineTo(viewRectOriginal.right - arrowSize + (arrowHeight / 2), viewRectOriginal.bottom - arrowSize + (arrowHeight / 2));
        // Close back along the lower edge of the horizontal shaft
        tempPath.close();

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws a box in the middle with arrows pointing left, up, right and down from it.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path asteriskPath(CornerShape shape, Rect viewRectOriginal) {
        // Index use: 0 is shaft thickness, 1 is head half-span, 2 is head length, 3 is box size.
        // The clamp writes back into shape.sizes.
        Float[] sizes = shape.sizes;

        // Every size scales with the shorter side, so the four arms stay equal.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Default size parameters based on the view rect dimensions
        int starHeight = Math.round(min * 0.18515f);
        // Default head half-span.
        int starWidth = Math.round(min * 0.18515f);
        // Default head length.
        int starStart = Math.round(min * 0.18515f);
        // Default box size is 0.48 of the shorter side. Example: min = 200 gives 96 px.
        int starSize = Math.round(min * 0.48f);

        // Custom sizes only apply when there are exactly four values.
        if (sizes != null && sizes.length == 4) {
            // Limit all sizes except the third one to at most 1
            for (int i = 0; i < sizes.length; i++) {
                // Index 2 (head length) may exceed 1. Later checks bound it to half the shorter
                // side.
                if (sizes[i] > 1f && i != 2) {
                    // Writing back means that later calls see the clamped value.
                    sizes[i] = 1f;
                }
            }

            // Convert the size ratios to actual pixel values
            starHeight = LogHelper.toPixels(sizes[0], min);
            // The head half-span is relative to the shorter side.
            starWidth = LogHelper.toPixels(sizes[1], min);
            // The head length is relative to the shorter side.
            starStart = LogHelper.toPixels(sizes[2], min);
            // The box size is relative to the shorter side.
            starSize = LogHelper.toPixels(sizes[3], min);

            // Ensure starHeight and starSize do not exceed 2 times starWidth
            if (starHeight >= starWidth * 2) starHeight = starWidth * 2;

            // The box may not be larger than a head's full span.
            if (starSize >= starWidth * 2) starSize = starWidth * 2;

            // When the heads fill the view, there is no room for starStart
            if (starWidth * 2 >= min) {
                // The head half-span is capped at half the view. With it at the cap, the heads
                // leave no length, so starStart becomes 0.
                starWidth = min / 2;
                // A zero head length puts the head's back edge at the view edge.
                starStart = 0;
            }

            // Opposite heads each use starStart, so together they cannot exceed the view.
            if (starStart * 2 >= min) {
                // Caps the head length at half the shorter side.
                starStart = min / 2;
            }

            // Ensure that the sum of starWidth and starStart does not exceed half of the view
            if (starWidth + starStart > min / 2) {
                // The head length and half-span together stay within half the shorter side.
                // Example: min = 200 with starWidth = 60 allows starStart up to 40.
                starStart = (min / 2) - starWidth;
            }
        }

        // Start drawing at the left arrow tip
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.centerY());
        // Upper corner of the left head.
        tempPath.lineTo(viewRectOriginal.left + starStart, viewRectOriginal.centerY() - starWidth);
        // Half the shaft thickness; the shafts are centred on each axis.
        int halfHeight = starHeight / 2;
        // The back of the left head steps in to the shaft.
        tempPath.lineTo(viewRectOriginal.left + starStart, viewRectOriginal.centerY() - halfHeight);
        // The box is centred on both axes, spanning ± starSize / 2.
        int centerX = viewRectOriginal.centerX();
        // Integer halving truncates an odd box size.
        int halfSize = starSize / 2;

        // The helpers receive the path and supply the x coordinate of the next point
        tempPath.lineTo(a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.y(tempPath, centerX - halfSize, viewRectOriginal.centerY() - halfHeight, viewRectOriginal, halfSize),
                viewRectOriginal.centerY() - halfSize, viewRectOriginal, halfHeight),
                viewRectOriginal.centerY() - halfSize, viewRectOriginal, halfHeight),
                viewRectOriginal.top + starStart, viewRectOriginal, starWidth), viewRectOriginal.top + starStart);
        tempPath.lineTo(a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath, viewRectOriginal.centerX(), viewRectOriginal.top, viewRectOriginal, starWidth),
                viewRectOriginal.top + starStart, viewRectOriginal, halfHeight),
                viewRectOriginal.top + starStart, viewRectOriginal, halfHeight),
                viewRectOriginal.centerY() - halfSize, viewRectOriginal, halfSize),
                viewRectOriginal.centerY() - halfSize, viewRectOriginal, halfSize),
                viewRectOriginal.centerY() - halfHeight);
        // The right arm's shaft ends at the back of the right head.
        tempPath.lineTo(viewRectOriginal.right - starStart, viewRectOriginal.centerY() - halfHeight);
        // Upper corner of the right head.
        tempPath.lineTo(viewRectOriginal.right - starStart, viewRectOriginal.centerY() - starWidth);
        // Right tip on the centre line.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY());
        // Lower corner of the right head.
        tempPath.lineTo(viewRectOriginal.right - starStart, viewRectOriginal.centerY() + starWidth);
        tempPath.lineTo(a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath, viewRectOriginal.right - starStart, viewRectOriginal.centerY() + halfHeight,
                viewRectOriginal, halfSize),
                viewRectOriginal.centerY() + halfHeight, viewRectOriginal, halfSize),
                viewRectOriginal.centerY() + halfSize, viewRectOriginal, halfHeight),
                viewRectOriginal.centerY() + halfSize, viewRectOriginal, halfHeight),
                viewRectOriginal.bottom - starStart, viewRectOriginal, starWidth), viewRectOriginal.bottom - starStart);
        tempPath.lineTo(a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.y(tempPath, viewRectOriginal.centerX(), viewRectOriginal.bottom, viewRectOriginal, starWidth),
                viewRectOriginal.bottom - starStart, viewRectOriginal, halfHeight),
                viewRectOriginal.bottom - starStart, viewRectOriginal, halfHeight),
                viewRectOriginal.centerY() + halfSize, viewRectOriginal, halfSize),
                viewRectOriginal.centerY() + halfSize, viewRectOriginal, halfSize),
                viewRectOriginal.centerY() + halfHeight);
        // The lower shaft edge of the left arm returns to the left head.
        tempPath.lineTo(viewRectOriginal.left + starStart, viewRectOriginal.centerY() + halfHeight);
        // Lower corner of the left head; closing returns to the tip.
        tempPath.lineTo(viewRectOriginal.left + starStart, viewRectOriginal.centerY() + starWidth);

        // Closing joins the left head back to its tip.
        tempPath.close();

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws an arrow pointing left, up, right and down.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path fourPointStarPath(CornerShape shape, Rect viewRectOriginal) {
        // Index use: 0 is shaft half-thickness, 1 is head half-span, 2 is head length.
        Float[] sizes = shape.sizes;

        // Half the shorter side, which is the base for the shaft half-thickness.
        int width = Math.min(viewRectOriginal.width(), viewRectOriginal.height()) / 2;
        // This is the full shorter side, despite its name. The head span and length scale with it.
        int height = Math.min(viewRectOriginal.width(), viewRectOriginal.height());

        // Default shaft half-thickness. Example: min = 200 gives round(100 * 0.225) = 23.
        int tipSize = Math.round(width * 0.225f);
        // Default head half-span. Example: min = 200 gives 45.
        int starWidth = Math.round(height * 0.225f);
        // Default head length. Example: min = 200 gives 45.
        int starHeight = Math.round(height * 0.225f);

        // Custom sizes only apply when there are exactly three values.
        if (sizes != null && sizes.length == 3) {
            // The shaft half-thickness is relative to half the shorter side.
            tipSize = LogHelper.toPixels(sizes[0], width);
            // The head half-span is relative to the shorter side.
            starWidth = LogHelper.toPixels(sizes[1], height);
            // The head length is relative to the shorter side.
            starHeight = LogHelper.toPixels(sizes[2], height);

            // Check tip size is not bigger than star width
            if (tipSize > starWidth) tipSize = starWidth;

            // Check star width and star height together do not exceed half of the view
            if (starWidth + starHeight > height / 2)
                starHeight = (height / 2) - starWidth;

        }

        // Start drawing at the left arrow tip
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.centerY());
        // Upper corner of the left head.
        tempPath.lineTo(viewRectOriginal.left + starHeight, viewRectOriginal.centerY() - starWidth);

        // The helpers receive the path and supply the x coordinate of the next point
        tempPath.lineTo(a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.y(tempPath, viewRectOriginal.left + starHeight, viewRectOriginal.centerY() - tipSize,
                viewRectOriginal, tipSize),
                viewRectOriginal.centerY() - tipSize, viewRectOriginal, tipSize),
                viewRectOriginal.top + starHeight, viewRectOriginal, starWidth), viewRectOriginal.top + starHeight);
        tempPath.lineTo(a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath, viewRectOriginal.centerX(), viewRectOriginal.top, viewRectOriginal, starWidth),
                viewRectOriginal.top + starHeight, viewRectOriginal, tipSize),
                viewRectOriginal.top + starHeight, viewRectOriginal, tipSize), viewRectOriginal.centerY() - tipSize);

        // The right arm's upper shaft edge ends at the back of the right head.
        tempPath.lineTo(viewRectOriginal.right - starHeight, viewRectOriginal.centerY() - tipSize);
        // Upper corner of the right head.
        tempPath.lineTo(viewRectOriginal.right - starHeight, viewRectOriginal.centerY() - starWidth);
        // Right tip on the centre line.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY());
        // Lower corner of the right head.
        tempPath.lineTo(viewRectOriginal.right - starHeight, viewRectOriginal.centerY() + starWidth);

        tempPath.lineTo(a_2.d(tempPath,
                a_2.d(tempPath,
                a_2.d(tempPath, viewRectOriginal.right - starHeight, viewRectOriginal.centerY() + tipSize,
                viewRectOriginal, tipSize),
                viewRectOriginal.centerY() + tipSize, viewRectOriginal, tipSize),
                viewRectOriginal.bottom - starHeight, viewRectOriginal, starWidth), viewRectOriginal.bottom - starHeight);
        tempPath.lineTo(a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.y(tempPath, viewRectOriginal.centerX(), viewRectOriginal.bottom, viewRectOriginal, starWidth),
                viewRectOriginal.bottom - starHeight, viewRectOriginal, tipSize),
                viewRectOriginal.bottom - starHeight, viewRectOriginal, tipSize), viewRectOriginal.centerY() + tipSize);

        // The lower shaft edge of the left arm returns to the left head.
        tempPath.lineTo(viewRectOriginal.left + starHeight, viewRectOriginal.centerY() + tipSize);
        // Lower corner of the left head; closing returns to the tip.
        tempPath.lineTo(viewRectOriginal.left + starHeight, viewRectOriginal.centerY() + starWidth);
        // Closing joins the left head back to its tip.
        tempPath.close();

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws a box at the left with an arrow pointing right from it.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path rightNotchPath(CornerShape shape, Rect viewRectOriginal) {
        // Index use: 0 is shaft thickness, 1 is head half-height, 2 is head length, 3 is box width
        // from the left. The clamp writes back into shape.sizes.
        Float[] sizes = shape.sizes;

        // Thicknesses and head length scale with the shorter side. The box width scales with the
        // view width.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Default size parameters based on the view rect dimensions
        int arrowSize = Math.round(min * 0.25f);
        // Default head half-height.
        int arrowHeight = Math.round(min * 0.25f);
        // Default head length.
        int arrowWidth = Math.round(min * 0.25f);
        // Default box width is 65% of the view width.
        int arrowStart = Math.round(viewRectOriginal.width() * 0.65f);

        // Custom sizes only apply when there are exactly four values.
        if (sizes != null && sizes.length == 4) {
            // Limit all sizes except the third one to at most 1
            for (int i = 0; i < sizes.length; i++) {
                // Index 2 (head length) may exceed 1. It is clamped against the width below.
                if (sizes[i] > 1f && i != 2) {
                    // Writing back means that later calls see the clamped value.
                    sizes[i] = 1f;
                }
            }

            // Convert the size ratios to actual pixel values
            arrowSize = LogHelper.toPixels(sizes[0], min);
            // The head half-height is relative to the shorter side.
            arrowHeight = LogHelper.toPixels(sizes[1], min);
            // The head length may exceed the shorter side.
            arrowWidth = LogHelper.toPixels(sizes[2], min);
            // The box width is a ratio of the full view width.
            arrowStart = LogHelper.toPixels(sizes[3], viewRectOriginal.width());

            // Ensure arrowSize does not exceed 2 * arrowHeight
            if (arrowSize > arrowHeight * 2) arrowSize = arrowHeight * 2;

            // Ensure arrowWidth does not exceed the width of the view
            if (arrowWidth > viewRectOriginal.width()) arrowWidth = viewRectOriginal.width();

            // Adjust arrowStart to ensure it does not exceed the remaining width
            if (arrowStart + arrowWidth > viewRectOriginal.width())
                arrowStart = viewRectOriginal.width() - arrowWidth;
        }
        // Starts at the box's top-left corner.
        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.top);

        // The top edge of the box.
        tempPath.lineTo(viewRectOriginal.left + arrowStart, viewRectOriginal.top);
        // The box's right side descends to the upper shaft edge.
        tempPath.lineTo(viewRectOriginal.left + arrowStart, viewRectOriginal.centerY() - (arrowSize / 2));
        // The shaft runs to the back of the head.
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.centerY() - (arrowSize / 2));
        // Upper corner of the head.
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.centerY() - arrowHeight);
        // Tip on the right edge, at the centre line.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY());
        // Lower corner of the head.
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.centerY() + arrowHeight);
        // The back of the head returns to the lower shaft edge.
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.centerY() + (arrowSize / 2));
        // The lower shaft edge runs back to the box.
        tempPath.lineTo(viewRectOriginal.left + arrowStart, viewRectOriginal.centerY() + (arrowSize / 2));
        // The box's right side continues to the bottom.
        tempPath.lineTo(viewRectOriginal.left + arrowStart, viewRectOriginal.bottom);
        // The bottom edge of the box; closing draws its left side.
        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.bottom);
        // Closing draws the left side of the box.
        tempPath.close();
        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws an arrow pointing right.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path leftArrowPath(CornerShape shape, Rect viewRectOriginal) {
        // Two values are used: the shaft half-thickness as a ratio of half the height, and the
        // head length as a ratio of the shorter side.
        Float[] sizes = shape.sizes;

        // This is half the view height, which is the base for the shaft half-thickness.
        int height = viewRectOriginal.height() / 2;
        // The head length scales with the shorter side.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());

        // Default shaft half-thickness is a quarter of the height.
        int arrowHeight = Math.round(height * 0.5f);
        // Default head length is half the shorter side.
        int arrowSize = Math.round(min * 0.5f);

        // Custom sizes only apply when there are exactly two values, and they are not clamped.
        if (sizes != null && sizes.length == 2) {
            // The shaft half-thickness is relative to half the height.
            arrowHeight = LogHelper.toPixels(sizes[0], height);
            // The head length is relative to the shorter side.
            arrowSize = LogHelper.toPixels(sizes[1], min);
        }

        tempPath.moveTo(viewRectOriginal.left, viewRectOriginal.centerY() - arrowHeight); // Move to the upper-left of the shaft
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.centerY() - arrowHeight); // Draw along the shaft to the arrow head
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.top); // Draw to the upper corner of the arrow head
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY()); // Draw to the arrow tip at the right center
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.bottom); // Draw to the lower corner of the arrow head
        tempPath.lineTo(viewRectOriginal.right - arrowSize, viewRectOriginal.centerY() + arrowHeight); // Draw to the lower edge of the shaft

        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.centerY() + arrowHeight); // Draw back along the shaft

        // Closing draws the flat tail at the left edge.
        tempPath.close();

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws an arrow pointing right with two stripes at its tail.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path playbackPath(CornerShape shape, Rect viewRectOriginal) {
        // Two values are used: the shaft half-thickness as a ratio of half the height, and the
        // head length as a ratio of the shorter side.
        Float[] sizes = shape.sizes;

        // This is half the view height, which is the base for the shaft half-thickness.
        int height = viewRectOriginal.height() / 2;
        // The shorter side, despite its name. The head length and the stripe unit scale with it.
        int width = Math.min(viewRectOriginal.width(), viewRectOriginal.height());

        // Default shaft half-thickness is a quarter of the height.
        int arrowHeight = Math.round(height * 0.5f);
        // Default head length is half the shorter side.
        int arrowWidth = Math.round(width * 0.5f);

        // Custom sizes only apply when there are exactly two values.
        if (sizes != null && sizes.length == 2) {
            // The shaft half-thickness is relative to half the height.
            arrowHeight = LogHelper.toPixels(sizes[0], height);
            // The head length is relative to the shorter side.
            arrowWidth = LogHelper.toPixels(sizes[1], width);
        }

        // The stripe unit is 1/32 of the shorter side, and is not configurable. Example: 320 gives
        // 10 px. Below 32 px it becomes 0 and the stripes vanish.
        int arrowSize = width / 32;

        // First stripe: one unit wide, as tall as the shaft. It is a separate closed contour in
        // the same path.
        tempPath.addRect(viewRectOriginal.left,
                         viewRectOriginal.centerY() - arrowHeight, viewRectOriginal.left + arrowSize,
                         viewRectOriginal.centerY() + arrowHeight, Path.Direction.CW
        );

        // Second stripe: from 2 to 4 units, leaving a one-unit gap after the first stripe.
        tempPath.addRect(viewRectOriginal.left + (arrowSize * 2),
                         viewRectOriginal.centerY() - arrowHeight, viewRectOriginal.left + (arrowSize * 4),
                         viewRectOriginal.centerY() + arrowHeight, Path.Direction.CW
        );

        // The arrow body starts one unit after the second stripe, at 5 units. moveTo begins a new
        // contour, so the stripes stay separate.
        tempPath.moveTo(viewRectOriginal.left + (arrowSize * 5),
                        viewRectOriginal.centerY() - arrowHeight
        );

        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.centerY() - arrowHeight); // Draw along the shaft to the arrow head
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.top); // Draw to the upper corner of the arrow head
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.centerY()); // Draw to the arrow tip at the right center
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.bottom); // Draw to the lower corner of the arrow head
        tempPath.lineTo(viewRectOriginal.right - arrowWidth, viewRectOriginal.centerY() + arrowHeight); // Draw to the lower edge of the shaft

        tempPath.lineTo(viewRectOriginal.left + (arrowSize * 5),
                        viewRectOriginal.centerY() + arrowHeight
        ); // Draw back along the shaft

        // Closing draws the arrow's flat tail.
        tempPath.close();

        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws a box at the bottom with an arrow pointing up from it.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path upwardArrowPath(CornerShape shape, Rect viewRectOriginal) {
        // Index use: 0 is shaft width, 1 is head half-width, 2 is head length, 3 is box height
        // from the bottom. The clamp writes back into shape.sizes.
        Float[] sizes = shape.sizes;

        // Widths and head length scale with the shorter side. The box height scales with the view
        // height.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());
        // Default size parameters based on the view rect dimensions
        int arrowWidth = Math.round(min * 0.25f);
        // Default head length.
        int arrowSize = Math.round(min * 0.25f);
        // Default head half-width.
        int arrowHeight = Math.round(min * 0.25f);
        // Default box height is 65% of the view height.
        int arrowStart = Math.round(viewRectOriginal.height() * 0.65f);

        // Custom sizes only apply when there are exactly four values.
        if (sizes != null && sizes.length == 4) {
            // Limit all sizes except the third one to at most 1
            for (int i = 0; i < sizes.length; i++) {
                // Index 2 (head length) may exceed 1. It is clamped against the height below.
                if (sizes[i] > 1f && i != 2) {
                    // Writing back means that later calls see the clamped value.
                    sizes[i] = 1f;
                }
            }

            // Convert the size ratios to actual pixel values
            arrowWidth = LogHelper.toPixels(sizes[0], min);
            // The head half-width is relative to the shorter side.
            arrowHeight = LogHelper.toPixels(sizes[1], min);
            // The head length may exceed the shorter side.
            arrowSize = LogHelper.toPixels(sizes[2], min);
            // The box height is a ratio of the full view height.
            arrowStart = LogHelper.toPixels(sizes[3], viewRectOriginal.height());

            // Ensure arrowWidth does not exceed 2 times the arrowHeight
            if (arrowWidth > arrowHeight * 2) arrowWidth = arrowHeight * 2;

            // Ensure arrowSize does not exceed the height of the view
            if (arrowSize > viewRectOriginal.height()) arrowSize = viewRectOriginal.height();

            // Adjust arrowStart to ensure that it does not exceed the remaining height
            if (arrowStart + arrowSize > viewRectOriginal.height())
                arrowStart = (viewRectOriginal.height()) - arrowSize;
        }


        // The tip sits at the top centre.
        tempPath.moveTo(viewRectOriginal.centerX(), viewRectOriginal.top); // Move to the top center of the view

        // Right corner of the head, arrowSize below the tip.
        tempPath.lineTo(viewRectOriginal.centerX() + arrowHeight, viewRectOriginal.top + arrowSize); // Draw to the right corner of the arrow head

        // The shaft is centred horizontally.
        int centerX = viewRectOriginal.centerX();
        // Integer halving truncates an odd shaft width.
        int halfWidth = arrowWidth / 2;
        // The helpers receive the path and supply the x coordinate of the next point
        tempPath.lineTo(a_2.d(tempPath, centerX + halfWidth, viewRectOriginal.top + arrowSize, viewRectOriginal,
                halfWidth), viewRectOriginal.bottom - arrowStart);

        // The top edge of the box, right half.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.bottom - arrowStart); // Draw to the top-right of the box

        // The right side of the box.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.bottom);
        // The bottom edge of the box spans the full width.
        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.bottom);

        tempPath.lineTo(a_2.y(tempPath,
                a_2.y(tempPath,
                a_2.y(tempPath, viewRectOriginal.left, viewRectOriginal.bottom - arrowStart, viewRectOriginal,
                halfWidth),
                viewRectOriginal.bottom - arrowStart, viewRectOriginal, halfWidth),
                viewRectOriginal.top + arrowSize, viewRectOriginal, arrowHeight), viewRectOriginal.top + arrowSize);

        // Closing joins the left head corner back to the tip.
        tempPath.close();
        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }

    /**
     * Draws an arrow pointing up.
     *
     * @param shape            The CornerShape instance that holds the sizes of the shape
     * @param viewRectOriginal The rectangle that defines the bounds of the shape
     * @return The generated path
     */
    public static Path diamondPath(CornerShape shape, Rect viewRectOriginal) {
        // Two values are used: the shaft half-width as a ratio of half the view width, and the
        // head length as a ratio of the shorter side.
        Float[] sizes = shape.sizes;
        // This is half the view width, which is the base for the shaft half-width.
        int width = (viewRectOriginal.width() / 2);
        // The head length scales with the shorter side.
        int min = Math.min(viewRectOriginal.width(), viewRectOriginal.height());

        // Default shaft half-width is a quarter of the view width.
        int arrowWidth = Math.round(width * 0.5f);
        // Default head length is half the shorter side.
        int arrowHeight = Math.round(min * 0.5f);

        // Custom sizes only apply when there are exactly two values.
        if (sizes != null && sizes.length == 2) {
            // The shaft half-width is relative to half the width.
            arrowWidth = LogHelper.toPixels(sizes[0], width);
            // The head length is relative to the shorter side.
            arrowHeight = LogHelper.toPixels(sizes[1], min);

            // This runs when arrowHeight * 2 is taller than the view height.
            if (arrowHeight * 2 > viewRectOriginal.height()) arrowHeight = viewRectOriginal.height() / 2;

        }
        // The path starts at the top centre.
        tempPath.moveTo(viewRectOriginal.centerX(), viewRectOriginal.top); // Move to the top center of the view

        // The helpers receive the path and supply the x coordinate of the next point
        tempPath.lineTo(a_2.d(tempPath,
                a_2.d(tempPath, viewRectOriginal.right, viewRectOriginal.top + arrowHeight, viewRectOriginal,
                arrowWidth),
                viewRectOriginal.top + arrowHeight, viewRectOriginal, arrowWidth), viewRectOriginal.bottom - arrowHeight);

        // The head's right corner touches the right edge.
        tempPath.lineTo(viewRectOriginal.right, viewRectOriginal.bottom - arrowHeight);

        // exactCenterX gives the float centre, so an odd width does not shift the tip by half a
        // pixel.
        tempPath.lineTo(viewRectOriginal.exactCenterX(), viewRectOriginal.bottom);

        tempPath.lineTo(a_2.y(tempPath,
                a_2.y(tempPath, viewRectOriginal.left, viewRectOriginal.bottom - arrowHeight, viewRectOriginal,
                arrowWidth),
                viewRectOriginal.bottom - arrowHeight, viewRectOriginal, arrowWidth), viewRectOriginal.top + arrowHeight);

        // The head's left corner touches the left edge. Closing returns to the top centre.
        tempPath.lineTo(viewRectOriginal.left, viewRectOriginal.top + arrowHeight);

        // Closing joins the left corner back to the top centre.
        tempPath.close();
        // Returns the shared static path, which later calls will overwrite.
        return tempPath;
    }
}
