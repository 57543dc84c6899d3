// Part of the SlidingTabLayout, LabelView and DragSlopLayout replacements (own code): reads optional layout attributes by name.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads this widget's optional layout attributes by name (e.g. {@code app:tl_indicator_color}),
 * so the widget needs no generated R of its own. A layout may use an attribute only if the app's
 * resources declare it; whatever is absent keeps the default.
 */
public final class XmlAttrs {

    /**
     * Indexes the attribute set by local name, then resolves each value from a theme reference or
     * a resource reference, or else parses the literal text, and falls back to the caller's
     * default whenever a value is absent or has the wrong type.
     */
    private static final Pattern DIMEN = Pattern.compile("^(-?[0-9.]+)\\s*(px|dp|dip|sp|pt|in|mm)?$");

    private final Context context;
    private final AttributeSet set;
    private final Map<String, Integer> index = new HashMap<>();

    public XmlAttrs(Context context, AttributeSet set) {
        this.context = context;
        this.set = set;
        if (set != null) {
            for (int i = 0; i < set.getAttributeCount(); i++) {
                String name = set.getAttributeName(i);
                if (name == null) continue;
                int colon = name.indexOf(':');
                index.put(colon >= 0 ? name.substring(colon + 1) : name, i);
            }
        }
    }

    private TypedValue resolve(int i) {
        String raw = set.getAttributeValue(i);
        int ref = set.getAttributeResourceValue(i, 0);
        TypedValue tv = new TypedValue();
        try {
            if (raw != null && raw.startsWith("?")) {
                int attr = Integer.parseInt(raw.substring(1));
                if (context.getTheme().resolveAttribute(attr, tv, true)) return tv;
                return null;
            }
            if (ref != 0) {
                context.getResources().getValue(ref, tv, true);
                return tv;
            }
        } catch (NumberFormatException | Resources.NotFoundException e) {
            return null;
        }
        return null;
    }

    public int color(String name, int def) {
        Integer i = index.get(name);
        if (i == null) return def;
        TypedValue tv = resolve(i);
        if (tv != null) {
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) return tv.data;
            if (tv.resourceId != 0) {
                try {
                    return context.getResources().getColorStateList(tv.resourceId).getDefaultColor();
                } catch (Resources.NotFoundException e) {
                    return def;
                }
            }
            return def;
        }
        try {
            return Color.parseColor(set.getAttributeValue(i));
        } catch (RuntimeException e) {
            return def;
        }
    }

    public float dimension(String name, float def) {
        Integer i = index.get(name);
        if (i == null) return def;
        TypedValue tv = resolve(i);
        if (tv != null) {
            if (tv.type == TypedValue.TYPE_DIMENSION) return tv.getDimension(context.getResources().getDisplayMetrics());
            return def;
        }
        String raw = set.getAttributeValue(i);
        if (raw == null) return def;
        Matcher m = DIMEN.matcher(raw.trim());
        if (!m.matches()) return def;
        float value = Float.parseFloat(m.group(1));
        String unit = m.group(2) == null ? "px" : m.group(2);
        int u;
        switch (unit) {
            case "dp":
            case "dip": u = TypedValue.COMPLEX_UNIT_DIP; break;
            case "sp": u = TypedValue.COMPLEX_UNIT_SP; break;
            case "pt": u = TypedValue.COMPLEX_UNIT_PT; break;
            case "in": u = TypedValue.COMPLEX_UNIT_IN; break;
            case "mm": u = TypedValue.COMPLEX_UNIT_MM; break;
            default: u = TypedValue.COMPLEX_UNIT_PX;
        }
        return TypedValue.applyDimension(u, value, context.getResources().getDisplayMetrics());
    }

    public boolean bool(String name, boolean def) {
        Integer i = index.get(name);
        if (i == null) return def;
        TypedValue tv = resolve(i);
        if (tv != null) return tv.type == TypedValue.TYPE_INT_BOOLEAN ? tv.data != 0 : def;
        String raw = set.getAttributeValue(i);
        return raw == null ? def : Boolean.parseBoolean(raw.trim());
    }

    public int integer(String name, int def) {
        Integer i = index.get(name);
        if (i == null) return def;
        TypedValue tv = resolve(i);
        if (tv != null) return tv.type >= TypedValue.TYPE_FIRST_INT && tv.type <= TypedValue.TYPE_LAST_INT ? tv.data : def;
        try {
            return Integer.decode(set.getAttributeValue(i).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public String string(String name, String def) {
        Integer i = index.get(name);
        if (i == null) return def;
        TypedValue tv = resolve(i);
        if (tv != null) return tv.string != null ? tv.string.toString() : def;
        String raw = set.getAttributeValue(i);
        return raw == null ? def : raw;
    }
}
