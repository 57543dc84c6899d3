package com.ellano.vip.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.JJSimpleButton;

public class JJTagView extends JJSimpleButton
{
    
    private static int [] tagColors = {0xFFF341D4, 0xFFA915C9, 0xFF4ABFFF, 0xFF19BB7A, 0xFFFF9A00,
         0xFFCA44EB, 0xFF25A90F, 0xFFFF2596, 0xFF13CEBA, 0xFF4957DF, 0xFFF0192E, 0xFFF56400, 0xFF1C9BFF,};
    
    private int tagColor;
    
    // Picks one color at random on first use and keeps it for this view
    private int getRandomTagColor()
    {
        // Zero means no color has been chosen yet. No palette entry is zero, so the first pick is
        // kept for good.
        if (tagColor == 0)
        {
            // Math.random() is in [0, 1), so the index is 0 to 12. For example, 0.5 * 13 = 6.5
            // gives index 6.
            int index = (int) (Math.random() * tagColors.length);
            tagColor = tagColors[index];    
            return tagColor;
        }
        else
        {
            return tagColor;
        }
    }

    public JJTagView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public JJTagView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public JJTagView(Context context)
    {
        super(context);
    }

    @Override
    public float getTextSize()
    {
        return 16f;
    }

    @Override
    public float getTextWidth()
    {
        return UIHelper.dip2px(getContext(), 1f);
    }

    @Override
    public int getBgColor_n()
    {
        return Color.WHITE;
    }

    /**
     * The pressed background, the normal outline and the normal text all share the one random
     * color, so each tag keeps a single hue.
     */
    @Override
    public int getBgColor_p()
    {
        return getRandomTagColor();
    }

    @Override
    public int getLineColor_n()
    {
        return getRandomTagColor();
    }

    @Override
    public int getLineColor_p()
    {
        return Color.TRANSPARENT;
    }

    @Override
    public float getLineWidth()
    {
        return UIHelper.dip2px(getContext(), 1f);
    }

    @Override
    public float getConner()
    {
        return UIHelper.dip2px(getContext(), 5f);
    }

    @Override
    public int getTextColor_n()
    {
        return getRandomTagColor();
    }

    @Override
    public int getTextColor_p()
    {
        return Color.WHITE;
    }

}
