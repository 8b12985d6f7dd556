// Stand-in for the platform's PTDurationCombo, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;

/**
 * A duration entry: a number input and a units pull-down. Units are single bits: 0x01
 * milliseconds, 0x02 seconds, 0x04 minutes, 0x08 hours, 0x10 days, 0x20 weeks, 0x40 months
 * (30 days), 0x80 years (365 days); a mask combines the units offered.
 */
public class PTDurationCombo
{
    private static final int[] UNITS = { 0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80 };
    private static final long[] UNIT_MS = { 1L, 1000L, 60000L, 3600000L, 86400000L, 604800000L, 2592000000L, 31536000000L };
    private static final String[] UNIT_NAMES = { "Milliseconds", "Seconds", "Minutes", "Hours", "Days", "Weeks", "Months", "Years" };

    private static long UnitMilliseconds(int nUnit)
    {
        for (int i = 0; i < UNITS.length; i++)
        {
            if (UNITS[i] == nUnit)
            {
                return UNIT_MS[i];
            }
        }
        return 1L;
    }

    public static long DurationToMilliseconds(long lDuration, int nDurationUnits)
    {
        return lDuration * UnitMilliseconds(nDurationUnits);
    }

    public static long DurationFromMilliseconds(long lMilliseconds, int nDurationUnits)
    {
        return lMilliseconds / UnitMilliseconds(nDurationUnits);
    }

    /**
     * The largest unit in the mask that divides the duration evenly, or 0 when none does.
     */
    public static int BestDurationTypeForMilliseconds(int nMASKPossibleUnits, long lMilliseconds)
    {
        for (int i = UNITS.length - 1; i >= 0; i--)
        {
            if (0 != (UNITS[i] & nMASKPossibleUnits) && 0 == lMilliseconds % UNIT_MS[i])
            {
                return UNITS[i];
            }
        }
        return 0;
    }

    /**
     * The number input (named strInputName, holding strValue) and the pull-down of the units in
     * the mask (named strSelectName, with nSelectedUnits selected).
     */
    public static HTMLElement GetDurationCombo(String strInputName, String strSelectName, int nMASKPossibleUnits,
        String strValue, int nSelectedUnits, AActivitySpace asOwner)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLInput input = new HTMLInput(10, strInputName, "");
        input.SetValue(strValue);
        input.SetSize(5);
        input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        result.AddInnerHTMLElement(input);
        result.AddInnerHTMLString("&nbsp;");
        HTMLSelect select = new HTMLSelect(strSelectName, strSelectName);
        select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
        for (int i = 0; i < UNITS.length; i++)
        {
            if (0 != (UNITS[i] & nMASKPossibleUnits))
            {
                HTMLOption option = new HTMLOption(String.valueOf(UNITS[i]));
                option.AddInnerHTMLString(UNIT_NAMES[i]);
                if (UNITS[i] == nSelectedUnits)
                {
                    option.SetSelected(true);
                }
                select.AddInnerHTMLElement(option);
            }
        }
        result.AddInnerHTMLElement(select);
        return result;
    }
}
