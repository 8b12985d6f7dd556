// Stand-in for the platform's FilterForm, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.filter;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTPropertyFilterClauses;
import com.lansadex.server.IPTPropertyFilterItem;
import com.lansadex.server.IPTPropertyFilterStatement;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * Turns a posted filter form into a server filter, and a server filter into the same form fields.
 * The fields (a prefix tells the forms of one page apart): in_hi_isfilterform, in_tx_fulltext,
 * in_ra_topoperator ("and" / "or"), in_hi_totalgroups, in_hi_groupaction (ADD, REMOVE, ADDSTMT,
 * REMOVECHECKEDSTMTS for in_hi_activeclause), in_hi_ignoreblanks ("ignore"); per clause G
 * in_hi_depth_G, in_hi_revealed_G (its number of statements), in_ra_groupoperator_G; per
 * statement R the fields of QueryCondition. The filter: the text search, the top operator
 * (1 all, 2 any) and the property filter, whose root clause is clause 1; a clause of depth d
 * belongs to the last clause before it of a smaller depth.
 */
public class FilterForm
{
    public static IPTFilter BuildFilterFromForm(AActivitySpace asOwner, XPHashtable form)
    {
        return BuildFilterFromForm(asOwner, form, "", null);
    }

    public static IPTFilter BuildFilterFromForm(AActivitySpace asOwner, XPHashtable form, String strPrefix)
    {
        return BuildFilterFromForm(asOwner, form, strPrefix, null);
    }

    /** Writes the form into the given filter (a new search filter when it is null). */
    public static IPTFilter BuildFilterFromForm(AActivitySpace asOwner, XPHashtable form, IPTFilter filter)
    {
        return BuildFilterFromForm(asOwner, form, "", filter);
    }

    /** Null when the form holds no filter. */
    private static IPTFilter BuildFilterFromForm(AActivitySpace asOwner, XPHashtable form, String strPrefix, IPTFilter filter)
    {
        String p = (null == strPrefix) ? "" : strPrefix;
        if (null == form || (null == Value(form, "in_hi_isfilterform" + p) && null == Value(form, "in_hi_totalgroups" + p)
            && null == Value(form, "in_tx_fulltext")))
        {
            return null;
        }
        if (null == filter)
        {
            filter = PortalObjectsFactory.CreateSearchFilter();
        }
        String strText = Value(form, "in_tx_fulltext");
        filter.SetSearchString((null == strText) ? "" : strText.trim());
        int nTopOperator = "or".equalsIgnoreCase(Value(form, "in_ra_topoperator")) ? 2 : 1;
        filter.SetOperator(nTopOperator);
        boolean bIgnoreBlanks = "ignore".equals(Value(form, "in_hi_ignoreblanks" + p));
        String strAction = Value(form, "in_hi_groupaction" + p);
        int nActive = Int(Value(form, "in_hi_activeclause" + p), 1);
        int nGroups = Int(Value(form, "in_hi_totalgroups" + p), 0);
        List<IPTPropertyFilterClauses> stack = new ArrayList<IPTPropertyFilterClauses>();
        IPTPropertyFilterClauses root = null;
        IPTPropertyFilterClauses active = null;
        for (int g = 1; g <= nGroups; g++)
        {
            String strGroup = p + g;
            if ("REMOVE".equals(strAction) && g == nActive && g > 1)
            {
                // the clause and its sub-clauses go
                int nDepth = Int(Value(form, "in_hi_depth_" + strGroup), 0);
                while (g < nGroups && Int(Value(form, "in_hi_depth_" + p + (g + 1)), 0) > nDepth) g++;
                continue;
            }
            int nDepth = (1 == g) ? 0 : Math.max(1, Int(Value(form, "in_hi_depth_" + strGroup), 1));
            IPTPropertyFilterClauses clause = (IPTPropertyFilterClauses) filter.GetNewFilterItem(2);
            String strOperator = Value(form, "in_ra_groupoperator_" + strGroup);
            clause.SetOperator((null == strOperator) ? nTopOperator : ("or".equalsIgnoreCase(strOperator) ? 2 : 1));
            int nRows = Int(Value(form, "in_hi_revealed_" + strGroup), 0);
            for (int r = 1; r <= nRows; r++)
            {
                String strRow = strGroup + "_" + r;
                if ("REMOVECHECKEDSTMTS".equals(strAction) && null != Value(form, "in_cb_removestmt_" + strRow))
                {
                    continue;
                }
                IPTPropertyFilterStatement statement = ReadStatement(filter, form, strRow, bIgnoreBlanks);
                if (null != statement)
                {
                    clause.AddItem(statement, clause.GetCount());
                }
            }
            if ("ADDSTMT".equals(strAction) && g == nActive)
            {
                clause.AddItem(NewStatement(filter, 1, QueryCondition.OP_CONTAINS, ""), clause.GetCount());
            }
            while (stack.size() > nDepth) stack.remove(stack.size() - 1);
            if (stack.isEmpty())
            {
                root = clause;
            }
            else
            {
                IPTPropertyFilterClauses parent = stack.get(stack.size() - 1);
                parent.AddItem((IPTPropertyFilterStatement) clause, parent.GetCount());
            }
            stack.add(clause);
            if (g == nActive)
            {
                active = clause;
            }
        }
        if (null == root)
        {
            root = (IPTPropertyFilterClauses) filter.GetNewFilterItem(2);
            root.SetOperator(nTopOperator);
        }
        if ("ADD".equals(strAction))
        {
            // a new, empty sub-clause of the active clause
            IPTPropertyFilterClauses clause = (IPTPropertyFilterClauses) filter.GetNewFilterItem(2);
            clause.SetOperator(1);
            IPTPropertyFilterClauses parent = (null == active) ? root : active;
            parent.AddItem((IPTPropertyFilterStatement) clause, parent.GetCount());
        }
        filter.SetPropertyFilter(root);
        return filter;
    }

    /** The statement of one row, or null when the row has no property (or a blank value to ignore). */
    private static IPTPropertyFilterStatement ReadStatement(IPTFilter filter, XPHashtable form, String strRow, boolean bIgnoreBlanks)
    {
        String strProp = Value(form, "in_hi_PropSelect_" + strRow);
        if (null == strProp || 0 == strProp.length())
        {
            return null;
        }
        String[] parts = strProp.split("\\|");
        int nProp = Int(parts[0], 0);
        int nType = (parts.length > 1) ? Int(parts[1], 8) : 8;
        Object value;
        int nOperator;
        if (QueryCondition.TYPE_MEMBER == nType)
        {
            nOperator = QueryCondition.OP_EQUALS;
            String str = Trim(Value(form, "in_hi_member_" + strRow));
            value = (0 == str.length()) ? null : Integer.valueOf(Int(str, 0));
        }
        else if (QueryCondition.TYPE_DATE == nType)
        {
            nOperator = Int(Value(form, "in_se_dateop_" + strRow), QueryCondition.OP_EQUALS);
            if (QueryCondition.OP_RELATIVE == nOperator)
            {
                String str = Trim(Value(form, "in_tx_relative_" + strRow));
                value = (0 == str.length()) ? null : str;
            }
            else
            {
                String str = Trim(Value(form, "in_tx_comparedate_" + strRow));
                XPDateTime date = QueryCondition.ParseDate(str);
                value = (null != date) ? date : (0 == str.length() ? null : str);
            }
        }
        else if (3 == nType || 5 == nType)
        {
            nOperator = Int(Value(form, "in_se_numop_" + strRow), QueryCondition.OP_EQUALS);
            String str = Trim(Value(form, "in_tx_compareval_" + strRow));
            value = (0 == str.length()) ? null : str;
            try
            {
                value = (3 == nType) ? (Object) Integer.valueOf(str) : (Object) Double.valueOf(str);
            }
            catch (NumberFormatException e)
            {
                // kept as typed; the view reports it
            }
        }
        else
        {
            nOperator = Int(Value(form, "in_se_textop_" + strRow), QueryCondition.OP_CONTAINS);
            String str = Trim(Value(form, "in_tx_compareval_" + strRow));
            value = (0 == str.length() && QueryCondition.OP_ANY_VALUE != nOperator) ? null : str;
        }
        if (null == value && bIgnoreBlanks)
        {
            return null;
        }
        return NewStatement(filter, nProp, nOperator, (null == value) ? "" : value);
    }

    private static IPTPropertyFilterStatement NewStatement(IPTFilter filter, int nProp, int nOperator, Object value)
    {
        IPTPropertyFilterStatement statement = (IPTPropertyFilterStatement) filter.GetNewFilterItem(1);
        statement.SetOperand(nProp);
        statement.SetOperator(nOperator);
        statement.SetValue(value);
        return statement;
    }

    /**
     * Writes the filter as the fields of a filter form (what BuildFilterFromForm reads back).
     * False when the filter has nothing to search for: no text and no statement.
     */
    public static boolean EncodeFilterAsControlArgs(IPTSession session, AActivitySpace asOwner, IPTFilter filter, XPHashtable args)
    {
        if (null == filter)
        {
            return false;
        }
        String strText = filter.GetSearchString();
        strText = (null == strText) ? "" : strText.trim();
        Put(args, "in_hi_isfilterform", "true");
        Put(args, "in_tx_fulltext", strText);
        Put(args, "in_ra_topoperator", (2 == filter.GetOperator()) ? "or" : "and");
        List<Object[]> clauses = new ArrayList<Object[]>();
        IPTPropertyFilterItem root = filter.GetPropertyFilter();
        if (null != root)
        {
            FilterIterator.AddClauses(root, 0, clauses);
        }
        int nStatements = 0;
        for (int g = 1; g <= clauses.size(); g++)
        {
            IPTPropertyFilterItem item = (IPTPropertyFilterItem) clauses.get(g - 1)[0];
            Put(args, "in_hi_depth_" + g, String.valueOf(clauses.get(g - 1)[1]));
            Put(args, "in_ra_groupoperator_" + g, (2 == item.GetType() && 2 == ((IPTPropertyFilterClauses) item).GetOperator()) ? "or" : "and");
            List<IPTPropertyFilterStatement> statements = FilterIterator.Statements(item);
            Put(args, "in_hi_revealed_" + g, String.valueOf(statements.size()));
            for (int r = 1; r <= statements.size(); r++)
            {
                IPTPropertyFilterStatement s = statements.get(r - 1);
                String strRow = g + "_" + r;
                int nProp = s.GetOperand();
                Object value = s.GetValue();
                int nType = PropertyType(session, nProp, value);
                String strValue = (value instanceof XPDateTime) ? String.valueOf(((XPDateTime) value).GetTimeInMilliSeconds())
                    : (null == value) ? "" : String.valueOf(value);
                Put(args, "in_hi_PropSelect_" + strRow, nProp + "|" + nType);
                if (QueryCondition.TYPE_MEMBER == nType)
                {
                    Put(args, "in_hi_member_" + strRow, strValue);
                }
                else if (QueryCondition.TYPE_DATE == nType)
                {
                    Put(args, "in_se_dateop_" + strRow, String.valueOf(s.GetOperator()));
                    Put(args, (QueryCondition.OP_RELATIVE == s.GetOperator()) ? "in_tx_relative_" + strRow : "in_tx_comparedate_" + strRow, strValue);
                }
                else
                {
                    Put(args, ((3 == nType || 5 == nType) ? "in_se_numop_" : "in_se_textop_") + strRow, String.valueOf(s.GetOperator()));
                    Put(args, "in_tx_compareval_" + strRow, strValue);
                }
                nStatements++;
            }
        }
        Put(args, "in_hi_totalgroups", String.valueOf(clauses.size()));
        return strText.length() > 0 || nStatements > 0;
    }

    /** A property's type (column 65536); group membership for -1; for an unknown property, the kind of the value. */
    private static int PropertyType(IPTSession session, int nProp, Object value)
    {
        if (FilterIterator.PROP_MEMBER == nProp)
        {
            return QueryCondition.TYPE_MEMBER;
        }
        IPTQueryResult qr = FilterIterator.QueryProperty(session, nProp);
        if (null != qr && qr.RowCount() > 0)
        {
            return qr.ItemAsInt(0, 65536);
        }
        return (value instanceof XPDateTime) ? 7 : (value instanceof Integer) ? 3 : (value instanceof Number) ? 5 : 8;
    }

    /** A date-time picker manager set up for the user, for content that a page puts before its form. */
    public static JSDateTimePickerMgr MakeTempDateTimePickerMgr(AActivitySpace asOwner)
    {
        String strLocale = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", asOwner);
        String strTimeZone = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strTimeZone", asOwner);
        XPLocale locale = (null != strLocale) ? new XPLocale(strLocale) : XPLocale.GetDefault();
        XPTimeZone timeZone = (null != strTimeZone) ? XPTimeZone.GetTimeZone(strTimeZone) : XPTimeZone.GetCurrentTimeZone();
        String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(asOwner.GetIsSecuredSpace());
        PageMgr pageMgr = new PageMgr(asOwner.GetAccessStyle(), locale, timeZone, strImageServerBaseURL,
            ConfigHelper.GetPortalImageServerConnectionURL(asOwner));
        JSRegistry registry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(asOwner));
        JSDateTimePickerMgr mgr = new JSDateTimePickerMgr(registry, new JSDatePickerVersionMgr(), pageMgr);
        pageMgr.RegisterComponentMgr(mgr);
        return mgr;
    }

    private static String Value(XPHashtable form, String strName)
    {
        return HTTPHelpers.GetArgument(form, strName);
    }

    private static void Put(XPHashtable args, String strName, String strValue)
    {
        args.PutElement(strName, new String[] { strValue });
    }

    private static String Trim(String str)
    {
        return (null == str) ? "" : str.trim();
    }

    private static int Int(String str, int nDefault)
    {
        try
        {
            return (null == str) ? nDefault : Integer.parseInt(str.trim());
        }
        catch (NumberFormatException e)
        {
            return nDefault;
        }
    }
}
