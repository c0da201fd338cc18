/*
 * Font icon view that draws a filled circle over its icon while a notification helper reports
 * pending notifications for its bound keys. The constructor reads the badge color, size, position,
 * clickability and keys from styled attributes. onSizeChanged records the size that the right and
 * bottom positions need, and onDraw asks the helper and draws the badge after the icon. When
 * enabled, a click clears or marks those keys through the same helper and redraws, before any
 * listener set from outside runs.
 */
package com.fenvoro.app.notification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoro.puffinIncognito.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.IconFont;
import unnamed.NotificationHelper;

/*
 * Font icon view that draws a notification badge bound to model strings.
 */

public class NotificationBindedFontIconView extends FontIconView {

    public NotificationHelper notificationHelper;
    public String modelString;
    public String[] modelStrings;
    public Position badgePosition;
    public float badgeRadius;
    public float badgeMargin;
    public float badgeInset;
    public Paint badgePaint;
    public boolean clickable;
    /**
     * These stay 0 until onSizeChanged runs, and the right and bottom badge positions are computed
     * from them.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Each value is the integer that the position attribute holds, and here it equals the
     * constant's ordinal.
     */
    public enum Position {
        TOP_LEFT(0),
        TOP_RIGHT(1),
        BOTTOM_LEFT(2),
        BOTTOM_RIGHT(3);

        public final int value;

        Position(int value) {
            this.value = value;
        }
    }

    public NotificationBindedFontIconView(Context context) {
        this(context, null, R.style.NotificationBindedFontIconView);
    }

    public NotificationBindedFontIconView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.NotificationBindedFontIconView);
    }


    /**
     * Attribute indices are positions in the NotificationBindedFontIconView styleable: 0 color, 1
     * margin, 2 inset, 3 position, 4 radius, 5 clickable, 6 single key, 7 key array.
     */
    public NotificationBindedFontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray styledAttributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.NotificationBindedFontIconView,
                        defStyleAttr, R.style.NotificationBindedFontIconView);

        int notifyColor = Color.RED;
        try {
            modelString = styledAttributes.getString(6);

            // A missing array reference yields 0 and leaves modelStrings null.
            int stringArrayId = styledAttributes.getResourceId(7, 0);
            if (stringArrayId != 0) {
                modelStrings = styledAttributes.getResources().getStringArray(stringArrayId);
            }

            clickable = styledAttributes.getBoolean(5, false);

            // The default ordinal 0 matches TOP_LEFT's value 0. A value with no matching constant,
            // such as 4, makes construction throw.
            int badgePositionInt = styledAttributes.getInt(3, Position.TOP_LEFT.ordinal());

            boolean hasSetPosition = false;
            for (NotificationBindedFontIconView.Position candidatePosition : NotificationBindedFontIconView.Position.values()) {
                if (candidatePosition.value == badgePositionInt) {
                    badgePosition = candidatePosition;
                    hasSetPosition = true;
                    break;
                }
            }
            if (!hasSetPosition) {
                throw new IllegalArgumentException("Invalid parameter:" + badgePositionInt);
            }

            notifyColor = styledAttributes.getColor(0, Color.RED);

            // These defaults are raw pixels and apply only when neither the layout nor the style
            // supplies a dimension.
            badgeRadius = styledAttributes.getDimension(4, 20);

            badgeMargin = styledAttributes.getDimension(1, 4);

            badgeInset = styledAttributes.getDimension(2, 4);

        } finally {
            // Runs even when the position check throws, so the typed array is recycled either way.
            styledAttributes.recycle();
        }

        initPaint(notifyColor);

        notificationHelper = new NotificationHelper(context);
    }

    /**
     * A null id leaves the current key and the drawing unchanged.
     */
    public void setModelStringId(Integer resourceId) {
        if (resourceId != null) {
            modelString = getContext().getString(resourceId);
            invalidate();
        }
    }

    /**
     * Does nothing unless the clickable attribute was true. Invalidating afterwards makes onDraw
     * ask the helper again, so a cleared badge disappears.
     */
    public void onClick() {
        if (clickable) {
            if (modelStrings != null) {
                notificationHelper.clearNotifications(modelStrings);
            }
            if (modelString != null) {
                notificationHelper.setNotified(modelString, "NG:");
            }
            invalidate();
        }
    }

    private void initPaint(int circleColor) {
        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgePaint.setColor(circleColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The array takes priority. The single key, with the same "NG:" argument that onClick
        // uses, is consulted only when the array is null, empty or has no notifications, and
        // IconFont.isEmpty returns false for modelString.
        boolean hasModelNotifications;
        if (modelStrings != null && modelStrings.length > 0) {
            hasModelNotifications = notificationHelper.hasNotifications(modelStrings);
        } else {
            hasModelNotifications = false;
        }

        boolean needShowNotify;
        if (!hasModelNotifications && !IconFont.isEmpty(modelString)) {
            needShowNotify = notificationHelper.hasNotification(modelString, "NG:");
        } else {
            needShowNotify = hasModelNotifications;
        }

        if (needShowNotify) {
            // Drawn after super.onDraw so the badge sits on top of the icon.
            PointF offset = getBadgeOffset();
            canvas.drawCircle(offset.x, offset.y, badgeRadius, badgePaint);
        }
    }

    /**
     * Returns the badge center. Left positions add one radius to the margin, while right positions
     * subtract a full diameter: with width 100, margin 4 and radius 20, TOP_LEFT gives x 24 and
     * TOP_RIGHT gives x 56.
     */
    private PointF getBadgeOffset() {
        float offsetX, offsetY;
        switch (badgePosition) {
            case TOP_RIGHT:
                offsetX = viewWidth - badgeMargin - badgeRadius * 2;
                offsetY = badgeInset + badgeRadius;
                break;
            case BOTTOM_LEFT:
                offsetX = badgeMargin + badgeRadius;
                offsetY = viewHeight - badgeInset - badgeRadius * 2;
                break;
            case BOTTOM_RIGHT:
                offsetX = viewWidth - badgeMargin - badgeRadius * 2;
                offsetY = viewHeight - badgeInset - badgeRadius * 2;
                break;
            case TOP_LEFT:
            default:
                offsetX = badgeMargin + badgeRadius;
                offsetY = badgeInset + badgeRadius;
                break;
        }
        return new PointF(offsetX, offsetY);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The wrapper is installed even for a null listener, so a click still runs onClick's badge
        // handling.
        super.setOnClickListener(v -> {
            onClick();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
