// Stand-in for the platform's QueryCondition, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.filter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * One property condition of a filter as a row of a query table: the property (from the properties
 * that the filter may use, rows { id, name, type }), the operator and the value compared with.
 * The row's inputs are named after the group and row (see FilterForm, which reads them back):
 * in_hi_PropSelect_G_R ("id|type"), in_se_textop_G_R / in_se_numop_G_R / in_se_dateop_G_R,
 * in_tx_compareval_G_R, in_tx_comparedate_G_R, in_tx_relative_G_R, in_hi_member_G_R and the
 * check box in_cb_removestmt_G_R; the element ids are those the query tables' scripts look up.
 * Property types: 3 and 5 numbers, 7 dates, 8 and 72 text, 73 group membership (property -1).
 * Operators: 1 equals, 2 not equal, 3 less than, 4 greater than, 5 at most, 6 at least,
 * 7 contains, 9 has any value, 18 within the last N days.
 */
public class QueryCondition
{
    public static final int TYPE_DATE = 7;
    public static final int TYPE_MEMBER = 73;
    public static final int OP_EQUALS = 1;
    public static final int OP_CONTAINS = 7;
    public static final int OP_ANY_VALUE = 9;
    public static final int OP_RELATIVE = 18;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private static final Object[][] TEXT_OPS = { { 7, "contains" }, { 1, "equals" }, { 2, "does not equal" }, { 9, "has any value" } };
    private static final Object[][] NUMBER_OPS = { { 1, "=" }, { 2, "<>" }, { 3, "<" }, { 4, ">" }, { 5, "<=" }, { 6, ">=" } };
    private static final Object[][] DATE_OPS = { { 1, "on" }, { 3, "before" }, { 4, "after" }, { 18, "within the last (days)" } };

    private Object[][] m_PropInfo;
    private int m_nProperty = 0;
    private int m_nOperator = OP_CONTAINS;
    private String m_strValue = "";
    private String m_strValueName = "";
    private boolean m_bVisible = true;
    private boolean m_bPadCheckBox = false;
    private PTStyleClass m_StyleClass = null;
    private String m_strFormName = "mainform";
    private String m_strDivID = "";

    public QueryCondition(Object[][] propInfo)
    {
        m_PropInfo = (null == propInfo) ? new Object[0][] : propInfo;
    }

    /** The properties offered: rows { Integer id, String name, Integer type }. */
    public Object[][] GetPropInfo()
    {
        return m_PropInfo;
    }

    public void SetSelections(int nProperty, int nOperator, String strValue)
    {
        m_nProperty = nProperty;
        m_nOperator = nOperator;
        m_strValue = (null == strValue) ? "" : strValue;
    }

    /** The name shown for the value (the chosen group of a membership condition). */
    public void SetValueName(String strName)
    {
        m_strValueName = (null == strName) ? "" : strName;
    }

    public int GetStatementProperty()
    {
        return m_nProperty;
    }

    public int GetStatementOperator()
    {
        return m_nOperator;
    }

    public String GetStatementValue()
    {
        return m_strValue;
    }

    public boolean ContainsProperty(int nProperty)
    {
        return null != FindProperty(nProperty);
    }

    /** Adds a property row to the ones offered (a property that the condition uses but may not offer). */
    public void AddProperty(int nProperty, String strName, int nType)
    {
        Object[][] info = new Object[m_PropInfo.length + 1][];
        System.arraycopy(m_PropInfo, 0, info, 0, m_PropInfo.length);
        info[m_PropInfo.length] = new Object[] { Integer.valueOf(nProperty), strName, Integer.valueOf(nType) };
        m_PropInfo = info;
    }

    /** The type of the condition's property, 8 (text) when it is not offered. */
    public int GetPropertyType()
    {
        Object[] row = FindProperty(m_nProperty);
        return (null == row) ? 8 : ((Integer) row[2]).intValue();
    }

    public QueryCondition MakeDuplicate()
    {
        QueryCondition qc = new QueryCondition(m_PropInfo);
        qc.m_nProperty = m_nProperty;
        qc.m_nOperator = m_nOperator;
        qc.m_strValue = m_strValue;
        qc.m_strValueName = m_strValueName;
        qc.m_bVisible = m_bVisible;
        qc.m_bPadCheckBox = m_bPadCheckBox;
        qc.m_StyleClass = m_StyleClass;
        qc.m_strFormName = m_strFormName;
        qc.m_strDivID = m_strDivID;
        return qc;
    }

    public void SetVisible(boolean bVisible)
    {
        m_bVisible = bVisible;
    }

    public void SetStyleClass(PTStyleClass styleClass)
    {
        m_StyleClass = styleClass;
    }

    /** When the row has no check box, an empty cell still keeps its column. */
    public void PadCheckBox(boolean bPad)
    {
        m_bPadCheckBox = bPad;
    }

    public void SetFormName(String strFormName)
    {
        m_strFormName = strFormName;
    }

    /** The suffix of the page's script functions that this row calls (a page with several filter forms). */
    public void SetDivID(String strDivID)
    {
        m_strDivID = (null == strDivID) ? "" : strDivID;
    }

    /** A message for a value that does not fit the property and operator, "" when it fits. */
    public String ValidateSelections()
    {
        int nType = GetPropertyType();
        if (OP_ANY_VALUE == m_nOperator)
        {
            return "";
        }
        if (0 == m_strValue.trim().length())
        {
            return "A value is required.";
        }
        if (TYPE_MEMBER == nType || 3 == nType || 5 == nType || OP_RELATIVE == m_nOperator)
        {
            try
            {
                Double.parseDouble(m_strValue.trim());
            }
            catch (NumberFormatException e)
            {
                return "\"" + m_strValue + "\" is not a number.";
            }
        }
        else if (TYPE_DATE == nType && null == ParseDate(m_strValue))
        {
            return "\"" + m_strValue + "\" is not a date (" + DATE_FORMAT + ").";
        }
        return "";
    }

    /** A date as text (DATE_FORMAT or yyyy-MM-dd) or as milliseconds since 1970; null when it is neither. */
    public static XPDateTime ParseDate(String strValue)
    {
        String str = (null == strValue) ? "" : strValue.trim();
        if (str.matches("-?\\d{9,}"))
        {
            return new XPDateTime(Long.parseLong(str));
        }
        for (String strFormat : new String[] { DATE_FORMAT, "yyyy-MM-dd" })
        {
            SimpleDateFormat format = new SimpleDateFormat(strFormat);
            format.setLenient(false);
            try
            {
                return new XPDateTime(format.parse(str).getTime());
            }
            catch (ParseException e)
            {
                // try the next form
            }
        }
        return null;
    }

    public static String FormatDate(XPDateTime date)
    {
        return new SimpleDateFormat(DATE_FORMAT).format(new java.util.Date(date.GetTimeInMilliSeconds()));
    }

    public HTMLTableRow GetTableRow(String strGroup, String strRow, boolean bShowErrors, boolean bShowCheckBox,
        JSDateTimePickerMgr dtPickerMgr, PageMgr pageMgr, boolean bJITDatePicker)
    {
        return GetTableRow("", strGroup, strRow, bShowErrors, bShowCheckBox, dtPickerMgr, pageMgr, bJITDatePicker);
    }

    public HTMLTableRow GetTableRow(String strPrefix, String strGroup, String strRow, boolean bShowErrors, boolean bShowCheckBox,
        JSDateTimePickerMgr dtPickerMgr, PageMgr pageMgr, boolean bJITDatePicker)
    {
        String strSuffix = strPrefix + strGroup + "_" + strRow;
        String strArgs = "'" + strGroup + "', '" + strRow + "'";
        int nType = GetPropertyType();
        HTMLTableRow row = new HTMLTableRow();
        row.SetID(strGroup + "_divPropRow_" + strRow);
        if (null != m_StyleClass)
        {
            row.SetStyleClass(m_StyleClass);
        }
        if (!m_bVisible)
        {
            row.SetStyle("display: none;");
        }
        if (bShowCheckBox || m_bPadCheckBox)
        {
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetWidth("20");
            if (bShowCheckBox)
            {
                cell.AddInnerHTMLElement(new HTMLInput(2, "in_cb_removestmt_" + strSuffix, ""));
            }
            row.AddInnerHTMLElement(cell);
        }
        // property
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        HTMLSelect select = new HTMLSelect("in_hi_PropSelect_" + strSuffix, strGroup + "_PropSelect_" + strRow);
        select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
        select.SetOnChange("AdjustOperator" + m_strDivID + "(" + strArgs + ", this.value);");
        for (Object[] prop : m_PropInfo)
        {
            HTMLOption option = new HTMLOption(prop[0] + "|" + prop[2]);
            option.AddInnerHTMLEncodedString(String.valueOf(prop[1]));
            option.SetSelected(((Integer) prop[0]).intValue() == m_nProperty);
            select.AddInnerHTMLElement(option);
        }
        cell.AddInnerHTMLElement(select);
        row.AddInnerHTMLElement(cell);
        // operators: one block per kind of property, only the one of this property shown
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        boolean bNumber = (3 == nType || 5 == nType);
        boolean bText = !bNumber && TYPE_DATE != nType && TYPE_MEMBER != nType;
        HTMLSelect textOps = MakeOperators("in_se_textop_" + strSuffix, strGroup + "_TextOpSelect_" + strRow, TEXT_OPS, bText);
        textOps.SetOnChange("ToggleStatementInput" + m_strDivID + "((" + OP_ANY_VALUE + " == this.value) ? 1 : 0, " + strArgs + ");");
        cell.AddInnerHTMLElement(Block(strGroup + "_divText_" + strRow, bText, textOps));
        cell.AddInnerHTMLElement(Block(strGroup + "_divNumber_" + strRow, bNumber,
            MakeOperators("in_se_numop_" + strSuffix, strGroup + "_NumberOpSelect_" + strRow, NUMBER_OPS, bNumber)));
        HTMLSelect dateOps = MakeOperators("in_se_dateop_" + strSuffix, strGroup + "_DateOpSelect_" + strRow, DATE_OPS, TYPE_DATE == nType);
        dateOps.SetOnChange("ToggleDateInput" + m_strDivID + "(this.value, " + strArgs + ");");
        cell.AddInnerHTMLElement(Block(strGroup + "_divDate_" + strRow, TYPE_DATE == nType, dateOps));
        HTMLSpan member = new HTMLSpan();
        member.AddInnerHTMLString("is a member of");
        cell.AddInnerHTMLElement(Block(strGroup + "_divMember_" + strRow, TYPE_MEMBER == nType, member));
        row.AddInnerHTMLElement(cell);
        // values
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        cell.SetWidth("100%");
        boolean bRelative = TYPE_DATE == nType && OP_RELATIVE == m_nOperator;
        HTMLInput text = new HTMLInput(10, "in_tx_compareval_" + strSuffix, "");
        text.SetValue(bText || bNumber ? m_strValue : "");
        text.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        text.SetSize(30);
        cell.AddInnerHTMLElement(Block(strGroup + "_divCompareval_" + strRow, (bText && OP_ANY_VALUE != m_nOperator) || bNumber, text));
        HTMLInput date = new HTMLInput(10, "in_tx_comparedate_" + strSuffix, "");
        XPDateTime dt = (TYPE_DATE == nType && !bRelative) ? ParseDate(m_strValue) : null;
        date.SetValue((null == dt) ? "" : FormatDate(dt));
        date.SetTitle(DATE_FORMAT);
        date.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        date.SetSize(16);
        cell.AddInnerHTMLElement(Block(strGroup + "_divDateChooser_" + strRow, TYPE_DATE == nType && !bRelative, date));
        HTMLInput relative = new HTMLInput(10, "in_tx_relative_" + strSuffix, "");
        relative.SetValue(bRelative ? m_strValue : "");
        relative.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        relative.SetSize(5);
        cell.AddInnerHTMLElement(Block(strGroup + "_divRelative_" + strRow, bRelative, relative));
        HTMLElement chooser = new HTMLSpan();
        HTMLInput group = new HTMLInput(4, "in_hi_member_" + strSuffix, "");
        group.SetValue(TYPE_MEMBER == nType ? m_strValue : "");
        chooser.AddInnerHTMLElement(group);
        chooser.AddInnerHTMLEncodedString(TYPE_MEMBER == nType ? m_strValueName : "");
        HTMLAnchor choose = new HTMLAnchor("#");
        choose.SetOnClick("OpenGroupChooser(2, '" + strGroup + "|" + strRow + "', 1, document." + m_strFormName + ".in_hi_member_"
            + strSuffix + ".value); return false;");
        choose.AddInnerHTMLString("&nbsp;...");
        chooser.AddInnerHTMLElement(choose);
        cell.AddInnerHTMLElement(Block(strGroup + "_divCompareMember_" + strRow, TYPE_MEMBER == nType, chooser));
        row.AddInnerHTMLElement(cell);
        if (bShowErrors && m_bVisible)
        {
            String strError = ValidateSelections();
            if (strError.length() > 0)
            {
                HTMLSpan error = new HTMLSpan();
                error.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
                error.AddInnerHTMLEncodedString(strError);
                cell.AddInnerHTMLElement(error);
            }
        }
        return row;
    }

    private HTMLSelect MakeOperators(String strName, String strID, Object[][] ops, boolean bSelectCurrent)
    {
        HTMLSelect select = new HTMLSelect(strName, strID);
        select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
        for (Object[] op : ops)
        {
            HTMLOption option = new HTMLOption(String.valueOf(op[0]));
            option.AddInnerHTMLEncodedString((String) op[1]);
            option.SetSelected(bSelectCurrent && ((Integer) op[0]).intValue() == m_nOperator);
            select.AddInnerHTMLElement(option);
        }
        return select;
    }

    private HTMLDiv Block(String strID, boolean bShown, HTMLElement content)
    {
        HTMLDiv div = new HTMLDiv();
        div.SetID(strID);
        if (!bShown)
        {
            div.SetStyle("display: none;");
        }
        div.AddInnerHTMLElement(content);
        return div;
    }

    private Object[] FindProperty(int nProperty)
    {
        for (Object[] row : m_PropInfo)
        {
            if (((Integer) row[0]).intValue() == nProperty)
            {
                return row;
            }
        }
        return null;
    }
}
