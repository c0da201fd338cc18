/*
 * Lays out cards along a curve. The constructor samples the curve 1 - 3000^(-0.5y) at 151 points
 * and builds a normalised arc-length table and its inverse, both held in static arrays. progressAt
 * maps a y inside gridRect to arc-length progress. layoutAt turns a card's progress distance into
 * translation, scale and elevation, using the inverse table, and writes them into a
 * caller-supplied LayoutState. bounds, gridRect and config are never filled here, so they must be
 * set before layout.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashMap;

public class ScaledLayoutEngine<T> {
    public Rect tempRect = new Rect();
    public Rect gridRect = new Rect();
    public Rect cardRect = new Rect();
    public Rect bounds = new Rect();
    public int viewWidth, viewHeight;
    public float baseY;
    public float scale;
    /**
     * Keys missing from this map read as progress 0 in getProgress and get a reset state in
     * layoutItem.
     */
    public HashMap<T, Float> progressByKey = new HashMap<>();
    public OverviewConfig config;
    public float spacing;

    public static float[] progressLookup;
    public static float[] arcLengths;
    private static final int ARRAY_SAMPLE_COUNT = 151;
    private static final float AMOUNT_Y_INCREMENT = 1f / (ARRAY_SAMPLE_COUNT - 1);

    public ScaledLayoutEngine(OverviewConfig config) {

        this.config = config;
        // The tables are built by the first instance only; later instances reuse the same static
        // arrays.
        if (progressLookup == null || arcLengths == null)
        {
            progressLookup = new float[ARRAY_SAMPLE_COUNT];
            arcLengths = new float[ARRAY_SAMPLE_COUNT];
            // Sample the curve, then build the arc-length table and its inverse
            float[] integralValues = new float[ARRAY_SAMPLE_COUNT];
            float amountY = 0;

            for (int i = 0; i < integralValues.length; i++) {
                // The y steps are 1/150. At y=0 the sample is 1 - 3000/3000 = 0; at y=1 it is 1 -
                // 3000^-0.5, about 0.982.
                float maxSinVal = (float) Math.pow(3000, 0.5f * -amountY + 1.0f);
                integralValues[i] = 1.0f - maxSinVal / 3000.0f;
                amountY += AMOUNT_Y_INCREMENT;
            }

            float [] distances = new float[ARRAY_SAMPLE_COUNT];
            distances[0] = 0;
            float totalLength = 0;
            // Each entry is the chord length between neighbouring samples. The loop stops one
            // short of the end, so distances[150] stays 0.
            for (int i = 1; i < distances.length - 1; i++)
            {
                double dx = integralValues[i] - integralValues[i - 1];
                double ds = Math.sqrt(Math.pow(AMOUNT_Y_INCREMENT, 2) + Math.pow(dx, 2));
                distances[i] = (float) ds;
                totalLength += distances[i];
            }

            // arclengths
            arcLengths[0] = 0;
            arcLengths[ARRAY_SAMPLE_COUNT - 1] = 1;
            float l = 0;
            // Running sum of chord lengths divided by the total, so the values climb from 0 to 1;
            // the last entry is overwritten with the full sum.
            for (int i = 1; i <= ARRAY_SAMPLE_COUNT - 1; i++)
            {
                l += Math.abs(distances[i] / totalLength);
                arcLengths[i] = l;
            }
            progressLookup[0] = 0;
            progressLookup[ARRAY_SAMPLE_COUNT - 1] = 1;
            // reverse lookup
            float inverseProgress = 0.0f;
            int ind = 0;
            for (int i = 0; i < ARRAY_SAMPLE_COUNT - 1; i++)
            {
                // inverseProgress only grows, so each search resumes at the previous index and the
                // whole pass stays linear.
                ind = findIndForIntegralValue(inverseProgress, ind);
                // Finds the fractional sample position where the arc length reaches the target,
                // then multiplies by 1/150 to get the curve's y. For a target of 0, ind is 1 and
                // the result is 0.
                progressLookup[i] =  ind == 0 ? 0.0f :
                        ((ind - 1) + ((inverseProgress - arcLengths[ind - 1]) /
                                (arcLengths[ind] - arcLengths[ind - 1]))) * AMOUNT_Y_INCREMENT;
                inverseProgress += AMOUNT_Y_INCREMENT;
            }
        }
    }

    /**
     * Returns the first index from startIndex whose arc length exceeds value, or 150 when none
     * does; index 150 itself is never tested.
     */
    private static int findIndForIntegralValue(float value, int startIndex)
    {
        for (int i = startIndex; i < ARRAY_SAMPLE_COUNT - 1; i++)
        {
            if (arcLengths[i] > value)
                return i;
        }
        return ARRAY_SAMPLE_COUNT - 1;
    }

    public float getProgress(T item) {
        return progressByKey.containsKey(item)
                ? progressByKey.get(item)
                : 0f;
    }

    public LayoutState layoutItem(T item, float progress, LayoutState tempState, LayoutState state, int index, int[] thumbPeekHeight) {
        if (progressByKey.containsKey(item)) {
            return layoutAt(progressByKey.get(item), progress, tempState, state, index, thumbPeekHeight);
        }
        tempState.reset();
        return tempState;
    }

    // Maps a y coordinate to its arc-length progress within the grid rect
    public float progressAt(int y) {
        // Example: with top 100, height 300 and y 250, the ratio is 0.5, scaled is 75, and the
        // result is arcLengths[75]. A y outside the rect returns the raw ratio, for instance -0.2.
        float relativeProgress = (float) (y - gridRect.top) / gridRect.height();

        if (relativeProgress < 0f || relativeProgress > 1f) {
            // y is outside of grid rect
            return relativeProgress;
        }
        float scaled = relativeProgress * (ARRAY_SAMPLE_COUNT - 1);
        int floor = (int) Math.floor(scaled);
        int ceil = (int) Math.ceil(scaled);
        float fraction = 0.0f;
        // floor equals ceil on exact samples, and at the bottom edge floor is 150, so no lookup
        // past the array end happens.
        if (floor < ARRAY_SAMPLE_COUNT - 1 && ceil != floor)
            fraction = (arcLengths[ceil] - arcLengths[floor]) * ((scaled - floor) / (ceil - floor));
        float returnVal = arcLengths[floor] + fraction;
        return returnVal;
    }

    /**
     * Since diff is 0, every branch yields 1, so layoutAt gets k = 1 and haloH = 0.
     */
    public float clampScale(float y) {
        float diff = 0f;
        if (y < diff) {
            return 1f;
        } else if (y > 1f + diff) {
            return 1f;
        }
        return (y - diff) * 0f + 1f;
    }

    public LayoutState layoutAt(float key, float y, LayoutState tempState, LayoutState state, int index, int[] thumbPeekHeight) {
            // vy is how far the card's stored progress is ahead of the current progress; dy clamps
            // it into [0, 1].
            float vy = key - y;
            float dy = Math.min(vy, 1f);
            dy = Math.max(0f, dy);
            // A card more than one unit ahead gets a reset state whose rect is bounds, unmoved.
            if(vy > 1f) {
                tempState.reset();
                tempState.rect.set(bounds);
                return tempState;
            }
            // A card more than 0.1 behind also gets that reset state, but only when the previous
            // state is given and its offset was not positive.
            if(vy < -0.1f && state != null) {
                if (Float.compare(state.progressOffset, 0f) <= 0) {
                    tempState.reset();
                    tempState.rect.set(bounds);
                    return tempState;
                }
            }
            float k = clampScale(dy);
            int haloH = (int)(bounds.height() * (1f - k)  / 2f);
            int minElevation = config.minElevation;
            int maxElevation = config.maxElevation;
            tempState.scale = k;

            int h = gridRect.height();
            float lerpY = 0.0f;
            if (dy < 0f || dy > 1f) {
                lerpY = dy;
                tempState.translationY = gridRect.top + (int)(h * lerpY) - gridRect.top - haloH;
            }
            else
            {
                // interpolate between neighbouring lookup samples
                float scaledY = 150 * dy;
                int floor = (int) Math.floor(scaledY);
                int ceiling = (int) Math.ceil(scaledY);
                float fK = 0.0f;
                if (floor < 150 && ceiling != floor)
                    fK = (progressLookup[ceiling] - progressLookup[floor]) * ((scaledY - floor) / (ceiling - floor));

                int ky = (int)((progressLookup[floor]+ fK)* h);
                // gridRect.top is added and then subtracted, so the translation is measured from
                // the grid top.
                tempState.translationY = gridRect.top + ky - gridRect.top - haloH;
            }
            // Elevation runs linearly with dy: with min 2 and max 10, dy 0.5 gives 6.
            tempState.translationZ = Math.max(minElevation,dy * (maxElevation - minElevation) + minElevation);
            tempState.rect.set(bounds);
            tempState.rect.offset(0, tempState.translationY);
            TransformUtils.scaleRect(tempState.rect, tempState.scale);
            tempState.visible = true;
            // The offset is stored so that the next call, given this state, can apply the
            // behind-check above.
            tempState.progressOffset = vy;
            // The returned object is the tempState passed in, overwritten on each call.
            return tempState;
    }
}
