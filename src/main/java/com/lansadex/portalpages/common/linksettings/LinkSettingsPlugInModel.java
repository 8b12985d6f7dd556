/*
 * Holds the refresh, expiration and broken-link settings being edited, either for cards backed by
 * an IPTCardRefreshInfo or for crawler settings passed in as plain values, and copies posted form
 * values back into them. One of the two Initialize methods must run first. Both end in
 * InitializeCommon, which builds a page manager and an expiration date/time picker from the
 * owner's locale, time zone and image server URLs. SaveSection reads the posted fields, including
 * the picker's stored input, through the setters. GetCardRefreshInfo then writes the fields back
 * into the refresh info object that InitializePlugIn saved. Dates are held as null internally but
 * exposed as DateTimeConstant.dtNull by the getters, so callers never see null.
 */
package com.lansadex.portalpages.common.linksettings;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.constants.DateTimeConstant;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTCardRefreshInfo;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * This is a model for managing all link settings data for editing. It provides methods for initializing
 * the model from card refresh data and for filling a refresh info object with the data.
 * @exclude
 */
public class LinkSettingsPlugInModel extends EditorHelperModel implements ILinkSettingsPlugInModelRO
{
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // <-- Static Data/Methods            											 --> //
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Need to point to our own logger instead of the EditorHelperModel's logger.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), //$NON-NLS-1$
            "com.lansadex.portalpages.common.linksettings.LinkSettingsPlugInModel"); //$NON-NLS-1$

    /**
     * Returned by GetName as this plug-in's name.
     */
    public static final String STR_MVC_CLASS_NAME = "LinkSettingsPlugIn"; //$NON-NLS-1$

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // <-- Instance Data/Methods   											 --> //
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    // Local Data
    //
    public IPTCardRefreshInfo  m_ptCardRefreshInfo    = null;
    /**
     * A null here means no date; each date setter turns a dtNull argument into null, and each
     * getter turns null back into dtNull.
     */
    public XPDateTime          m_xpExpirationDate     = null;
    public XPDateTime          m_xpLastRefreshDate    = null;
    public XPDateTime          m_xpNextRefreshDate    = null;

    /**
     * True only after InitializePlugInForCrawlers. It makes SaveSection store expire-after number
     * and unit instead of an expiration date, and skip the next refresh date calculation.
     */
    public boolean             m_bIsCrawlerLinkSettings            = false;
    /**
     * Taken from the caller in InitializePlugIn; InitializePlugInForCrawlers always sets it to
     * true.
     */
    public boolean             m_bMultipleCards       = false;

    // These correspond to fields in the IPTCardRefreshInfo object.
    //
    public int       m_nBrokenLinksDeleteUnits;
    /**
     * SaveSection stores the delete units as 0 or 1 for the first two radio options and as the
     * posted unit for any other option. The delete value is the posted number in every case.
     */
    public int       m_nBrokenLinksDeleteValue;
    public boolean   m_bCheckLinkOnly;
    /**
     * Only the crawler paths set these; InitializePlugIn leaves them at whatever they held before.
     */
    public int       m_nExpireAfterUnits;
    public int       m_nExpireAfterValue;
    /**
     * A units value of 0 together with a null next refresh date is what SaveSection stores when
     * refreshing is switched off. The value field still keeps the typed number.
     */
    public int       m_nRefreshUnits;
    public int       m_nRefreshValue;

    // These objects are used by the date/time picker control.
    //
    private XPLocale m_Locale;
    /**
     * Filled by InitializeCommon, falling back to the default locale and current time zone when
     * the owner has no personal setting.
     */
    private XPTimeZone m_Timezone;
    /**
     * SaveSection dereferences this manager, so InitializeCommon must have run before any save.
     */
    private JSDateTimePickerMgr m_ptJSDateTimePickerMgr;
    private PageMgr m_ptPageMgr;

    /**
     * Returns a new, uninitialised model; one of the Initialize methods still has to be called on
     * it.
     */
    public Object Create()
    {
        return new LinkSettingsPlugInModel();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // <-- Getters/Setters/Properties 										 --> //
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see ILinkSettingsPlugInModelRO#GetBrokenLinksDeleteUnits()
     */
    @Override
    public int GetBrokenLinksDeleteUnits()
    {
        return m_nBrokenLinksDeleteUnits;
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetBrokenLinksDeleteValue()
     */
    @Override
    public int GetBrokenLinksDeleteValue()
    {
        return m_nBrokenLinksDeleteValue;
    }

    /**
     * Returns a CardRefreshInfo object populated with the current values in this data model and then
     * returns the object.
     */
    public IPTCardRefreshInfo GetCardRefreshInfo()
    {
        // Relies on the object saved by InitializePlugIn. InitializePlugInForCrawlers sets it to
        // null, so this method is only usable in card mode.
        m_ptCardRefreshInfo.SetCardRefreshRate(GetRefreshUnits(), GetRefreshValue());
        m_ptCardRefreshInfo.SetCardMissingDocumentDeletionDelay(GetBrokenLinksDeleteUnits(), GetBrokenLinksDeleteValue());

        m_ptCardRefreshInfo.SetCheckLinkOnly(GetCheckLinkOnly());

        XPDateTime ptDate = GetNextRefreshDate();

        // The getter never returns null, so a dtNull date, compared by milliseconds, is turned
        // back into null for the refresh info object.
        if (DateTimeConstant.dtNull.GetTimeInMilliSeconds() == ptDate.GetTimeInMilliSeconds())
        {
            m_ptCardRefreshInfo.SetCardNextRefreshDate(null);
        }
        else
        {
            m_ptCardRefreshInfo.SetCardNextRefreshDate(ptDate);
        }

        ptDate = GetExpirationDate();

        if (DateTimeConstant.dtNull.GetTimeInMilliSeconds() == ptDate.GetTimeInMilliSeconds())
        {
            m_ptCardRefreshInfo.SetCardExpirationDate(null);
        }
        else
        {
            m_ptCardRefreshInfo.SetCardExpirationDate(ptDate);
        }

        return m_ptCardRefreshInfo;
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetCheckLinkOnly()
     */
    public boolean GetCheckLinkOnly()
    {
        return m_bCheckLinkOnly;
    }

    /**
     * Returns the expire date for this card in a format that can be displayed to the user.
     * DateTimeConstant.dtNull is considered NULL, so we will return a recommended expire date.
     * This actual expire value for DateTimeConstant.dtNull will be set to null.
     * @see ILinkSettingsPlugInModelRO#GetDisplayExpirationDate()
     */
    public XPDateTime GetDisplayExpirationDate()
    {
        // GetExpirationDate yields dtNull when no date is stored, which the equals test below
        // catches.
        XPDateTime ptExpireOn = GetExpirationDate();
        
        //check if expire on date is null and calculate a default date value from now.
        if (DateTimeConstant.dtNull.equals(ptExpireOn))
        {
            // Use this recommended date as the default display.
            XPCalendar gcNewExpireDate = XPCalendar.GetInstance();  
            // ConvertCalendarUnit maps unit 7 to calendar field 1, so the suggested date is now
            // plus one step of that field.
            gcNewExpireDate.Add(ConvertCalendarUnit(7), 1);  
            return gcNewExpireDate.GetTime();  
        }
        else
        {
            return ptExpireOn;
        }
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetExpirationDate()
     */
    public XPDateTime GetExpirationDate()
    {
        // Callers get dtNull instead of null, so they can compare against it without a null check.
        if (null == m_xpExpirationDate)
        {
            return DateTimeConstant.dtNull;
        }
        else
        {
            return m_xpExpirationDate;
        }
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetExpireAfterUnits()
     */
    public int GetExpireAfterUnits()
    {
        return m_nExpireAfterUnits;
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetExpireAfterValue()
     */
    public int GetExpireAfterValue()
    {
        return m_nExpireAfterValue;
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetLastRefreshedDate()
     */
    public XPDateTime GetLastRefreshedDate()
    {
        if (null == m_xpLastRefreshDate)
        {
            return DateTimeConstant.dtNull;
        }
        else
        {
            return m_xpLastRefreshDate;
        }
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetNextRefreshDate()
     */
    public XPDateTime GetNextRefreshDate()
    {
        if (null == m_xpNextRefreshDate)
        {
            return DateTimeConstant.dtNull;
        }
        else
        {
            return m_xpNextRefreshDate;
        }
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetRefreshUnits()
     */
    public int GetRefreshUnits()
    {
        return m_nRefreshUnits;
    }

    /**
     * @see ILinkSettingsPlugInModelRO#GetRefreshValue()
     */
    public int GetRefreshValue()
    {
        return m_nRefreshValue;
    }

    /**
     * Keeps a reference to the refresh info object so GetCardRefreshInfo later writes the edited
     * values into the same object. Expire-after fields are not read here.
     */
    public void InitializePlugIn(boolean bMultipleCards,
            IPTCardRefreshInfo ptRefreshSettings )
    {
        // Save off the member data for later use...
        m_ptCardRefreshInfo = ptRefreshSettings;
        m_bMultipleCards = bMultipleCards;
        m_bIsCrawlerLinkSettings = false;

        // and then initialize the member variables from the refresh settings data object.
        SetRefreshUnits(m_ptCardRefreshInfo.GetCardRefreshRateUnits());
        SetRefreshValue(m_ptCardRefreshInfo.GetCardRefreshRateValue());
        SetCheckLinkOnly(m_ptCardRefreshInfo.GetCheckLinkOnly());

        SetBrokenLinksDeleteUnits(m_ptCardRefreshInfo.GetCardMissingDocumentDeletionDelayUnits());
        SetBrokenLinksDeleteValue(m_ptCardRefreshInfo.GetCardMissingDocumentDeletionDelayValue());

        // The date setters call GetTimeInMilliSeconds on their argument, so a null date from the
        // info object is replaced by dtNull before it is passed in.
        Object oDate = m_ptCardRefreshInfo.GetCardNextRefreshDateAsObject();
        SetNextRefreshDate(( null == oDate ) ? DateTimeConstant.dtNull : (XPDateTime)oDate);

        oDate = m_ptCardRefreshInfo.GetCardLastRefreshedDate();
        SetLastRefreshedDate(( null == oDate ) ? DateTimeConstant.dtNull : (XPDateTime)oDate);

        oDate = m_ptCardRefreshInfo.GetCardExpirationDateAsObject();
        SetExpirationDate(( null == oDate ) ? DateTimeConstant.dtNull : (XPDateTime)oDate);

        InitializeCommon();
    }

    /**
     * Crawler settings arrive as plain values; there are no stored dates, and expiration is kept
     * as an expire-after number and unit.
     */
    public void InitializePlugInForCrawlers(int nRefreshRateUnits,
            int nRefreshRateValue,
            boolean bCheckLinkOnly,
            int nDeleteUnits,
            int nDeleteValue,
            int nExpireAfterUnits,
            int nExpireAfterValue)
    {
        // With no refresh info object in crawler mode, the date fields stay as they were and
        // GetCardRefreshInfo cannot be used.
        m_ptCardRefreshInfo = null;
        m_bMultipleCards = true;
        m_bIsCrawlerLinkSettings = true;

        // Initialize the member variables from the parameters passed in.
        SetRefreshUnits(nRefreshRateUnits);
        SetRefreshValue(nRefreshRateValue);
        SetCheckLinkOnly(bCheckLinkOnly);

        SetBrokenLinksDeleteUnits(nDeleteUnits);
        SetBrokenLinksDeleteValue(nDeleteValue);

        SetExpireAfterUnits(nExpireAfterUnits);
        SetExpireAfterValue(nExpireAfterValue);

        InitializeCommon();
    }

    public void InitializeCommon()
    {
        // m_asOwner must be set before this runs, since the locale, time zone, access style and
        // server URLs all come from it.
        m_Locale = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner);

        if (null == m_Locale)
        {
            m_Locale = XPLocale.GetDefault();
        }

        m_Timezone = PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner);

        if (null == m_Timezone)
        {
            m_Timezone = XPTimeZone.GetCurrentTimeZone();
        }

        // The root URL depends on whether the owner is in a secured space; the same URL goes to
        // both the page manager and the JS registry.
        String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());
        m_ptPageMgr = new PageMgr(m_asOwner.GetAccessStyle(), m_Locale, m_Timezone, strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));

        //	add a component manager and a component instance
        JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
        m_ptJSDateTimePickerMgr = new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), m_ptPageMgr);

        // The picker manager is registered before AddPageControl asks the page manager for a
        // "DateTimePicker" control.
        m_ptPageMgr.RegisterComponentMgr(m_ptJSDateTimePickerMgr);

        // Add the date/time picker control.

        XPDateTime dtExpireOnDate = GetDisplayExpirationDate();

        // The picker starts on the display expiration date, which is a computed suggestion when no
        // expiration is stored.
        ADatePickerComponent ptDatePicker1 = (ADatePickerComponent)m_ptPageMgr.AddPageControl("DateTimePicker");  //$NON-NLS-1$
        // "DTP_ExpireOn" is the component id that SaveSection uses to find this picker again.
        ptDatePicker1.Init("mainform", dtExpireOnDate, m_ptPageMgr, "DTP_ExpireOn"); //$NON-NLS-1$ //$NON-NLS-2$

        // Replaces the field with whatever manager the page manager now holds under
        // "DateTimePicker".
        m_ptJSDateTimePickerMgr = (JSDateTimePickerMgr) m_ptPageMgr.GetComponentMgr("DateTimePicker"); //$NON-NLS-1$
    }

    /**
     * Gives the view the manager that owns the expiration picker built in InitializeCommon.
     */
    public JSDateTimePickerMgr GetDateTimePickerControlManager()
    {
        return m_ptJSDateTimePickerMgr;
    }

    /**
     * @see ILinkSettingsPlugInModelRO#IsCrawler()
     */
    public boolean IsCrawler()
    {
        return m_bIsCrawlerLinkSettings;
    }

    /**
     * @see ILinkSettingsPlugInModelRO#IsExpirationDateNull()
     */
    public boolean IsExpirationDateNull()
    {
        // True when no expiration date is stored, because the getter maps null to dtNull.
        return DateTimeConstant.dtNull.equals(GetExpirationDate());
    }

    /**
     * @see ILinkSettingsPlugInModelRO#IsMultiple()
     */
    public boolean IsMultiple()
    {
        return m_bMultipleCards;
    }

    /**
     * Returns 1 on every path. When a field group is missing from the form, a warning is logged
     * and that group's values are left as they were.
     */
    @Override
    public int SaveSection(XPHashtable _htFormData)
    {
        int nRetVal = 1;

        // Must run before the picker is read further down, so the component holds the posted date
        // rather than its initial one.
        m_ptJSDateTimePickerMgr.StoreAllUserInput(_htFormData);
        String[] data;

        //retrieve user input
        data = (String[])_htFormData.GetElement("in_ra_expiration");

        if ((null != data) && 0 != data.length)
        {
            // Option 0 means never expire; any other value reads either the expire-after fields
            // (crawler) or the picker date (card).
            int nExpirationSettingOption = XPConvert.ToInteger(data[0]);

            if (0 == nExpirationSettingOption)
            {

                if (m_bIsCrawlerLinkSettings)
                {
                    // For crawlers, never-expire is stored as units 0 with value 1, not as a date.
                    SetExpireAfterUnits(0);
                    SetExpireAfterValue(1);
                }
                else
                {
                    // Never expire.
                    SetExpirationDate(DateTimeConstant.dtNull);
                }
            }
            else
            {
                if (m_bIsCrawlerLinkSettings)
                {
                    String[] strExpireAfter = (String[])_htFormData.GetElement("in_tx_expireaftervalue");
                    // These defaults, 1 and 0, apply when a field is missing. For example, a
                    // posted value "3" and unit "5" store units 5 and value 3.
                    int nExpireAfterNum = 1;
                    int nExpireAfterUnit = 0;

                    if (null != strExpireAfter && 0 != strExpireAfter.length)
                    {
                        nExpireAfterNum = XPConvert.ToInteger(strExpireAfter[0]);
                    }
                    else
                    {
                        log.Warn("CardEditorModel::SaveLinkSettingsPage Expire After Setting was not in Query String."); //$NON-NLS-1$
                    }

                    strExpireAfter = (String[])_htFormData.GetElement("in_se_expireafterunit");

                    if (null != strExpireAfter && 0 != strExpireAfter.length)
                    {
                        nExpireAfterUnit= XPConvert.ToInteger(strExpireAfter[0]);
                    }
                    else
                    {
                        log.Warn("CardEditorModel::SaveLinkSettingsPage Expire After Setting was not in Query String."); //$NON-NLS-1$
                    }

                    SetExpireAfterUnits(nExpireAfterUnit);
                    SetExpireAfterValue(nExpireAfterNum);
                }
                else
                {
                    // Looks up the picker registered under "DTP_ExpireOn" in InitializeCommon.
                    JSDateTimePicker ptJSDateTimePicker = (JSDateTimePicker) m_ptJSDateTimePickerMgr.GetComponent("DTP_ExpireOn");  //$NON-NLS-1$
                    XPDateTime xpdtDeleteOn = ptJSDateTimePicker.GetDateTimeAsDateTime();

                    try
                    {
                        // A picker date equal to dtNull in milliseconds would clear the stored
                        // expiration, as SetExpirationDate maps it to null.
                        SetExpirationDate(xpdtDeleteOn);
                    }
                    catch (Exception e)
                    {
                        log.Error(e, "LinkSettingsPlugInModel::SaveSection The following error occured when trying to parse a date string: " + e.getMessage());   //$NON-NLS-1$
                    }
                }
            }
        }
        else
        {
            log.Warn("CardEditorModel::SaveLinkSettingsPage Expiration Settings were not in Query String."); //$NON-NLS-1$
        }

        data = (String[])_htFormData.GetElement("in_ra_refresh");

        if ((null != data) && (0 != data.length))
        {
            // Need the Units and Value to determine next refresh date regardless of
            // which radio button is checked.
            String[] strRefreshEvery = (String[])_htFormData.GetElement("in_tx_refresheveryvalue");
            // Both stay 0 when their form fields are absent; only a warning is logged.
            int nRefreshEveryNum = 0;
            int nRefreshEveryUnit = 0;

            if (null != strRefreshEvery && 0 != strRefreshEvery.length)
            {
                nRefreshEveryNum = XPConvert.ToInteger(strRefreshEvery[0]);
            }
            else
            {
                log.Warn("CardEditorModel::SaveLinkSettingsPage Refresh Every Setting was not in Query String."); //$NON-NLS-1$
            }

            strRefreshEvery = (String[])_htFormData.GetElement("in_se_refresheveryunit");

            if (null != strRefreshEvery && 0 != strRefreshEvery.length)
            {
                nRefreshEveryUnit= XPConvert.ToInteger(strRefreshEvery[0]);
            }
            else
            {
                log.Warn("CardEditorModel::SaveLinkSettingsPage Refresh Every Setting was not in Query String."); //$NON-NLS-1$
            }

            int nRefreshSettingOption = XPConvert.ToInteger(data[0]);

            if (0 == nRefreshSettingOption)
            {
                // Refreshing is off: units become 0, but the typed number is kept so it reappears
                // in the form.
                SetRefreshUnits(0);
                SetRefreshValue(nRefreshEveryNum);

                // Indicate that we do not want this card to be refreshed.
                SetNextRefreshDate(DateTimeConstant.dtNull);
            }
            else
            {
                // The posted unit and number are stored for either mode; only card mode goes on to
                // compute a next refresh date.
                SetRefreshUnits(nRefreshEveryUnit);
                SetRefreshValue(nRefreshEveryNum);

                // Recalculate the next refresh date from the last refresh date.
                if (false == m_bIsCrawlerLinkSettings)
                {
                    // Crawler settings skip this block, so their next refresh date is left
                    // untouched.
                    XPDateTime dtLastRefreshDate = GetLastRefreshedDate();

                    // If the last refresh date is null, then use the current date/time.
                    if (DateTimeConstant.dtNull.equals(dtLastRefreshDate))
                    {
                        // With no previous refresh, the interval is counted from the current date
                        // and time.
                        dtLastRefreshDate = new XPDateTime();
                    }

                    XPCalendar xpcDateNextRefresh = XPCalendar.GetInstance();
                    xpcDateNextRefresh.SetTime(dtLastRefreshDate);
                    // Example: unit 4 and number 3 add 3 to calendar field 5, counted from the
                    // last refresh time.
                    xpcDateNextRefresh.Add(ConvertCalendarUnit(nRefreshEveryUnit), nRefreshEveryNum);

                    XPDateTime dtNextRefreshDate = xpcDateNextRefresh.GetTime();
                    SetNextRefreshDate(dtNextRefreshDate);
                }
            }
        }
        else
        {
            log.Warn("CardEditorModel::SaveLinkSettingsPage Refresh Settings were not in Query String."); //$NON-NLS-1$
        }

        // The checkbox field is present only when checked. Unlike the other groups, a missing
        // field here stores false instead of keeping the old value.
        data = (String[])_htFormData.GetElement("in_cb_linkvalidity");

        if ((null != data) && (0 != data.length))
        {
            SetCheckLinkOnly(true);
        }
        else
        {
            SetCheckLinkOnly(false);
        }

        // If the user turned on "Remove Broken Links After" We need to turn on a
        // setting in that section, either to remove them the first time they are
        // have a broken link, or after a specified time.
        data = (String[])_htFormData.GetElement("in_ra_brokenlinks");

        if ((null != data) && (0 != data.length))
        {
            // Example: option 2 with posted unit 4 and value 10 stores units 4 and value 10;
            // option 0 or 1 stores units 0 or 1 and still keeps value 10.
            int nBrokenLinkOption = XPConvert.ToInteger(data[0]);

            String[] strBrokenLinks = (String[])_htFormData.GetElement("in_tx_brokendeletevalue");
            int nBrokenLinksNum = 0;

            if (null != strBrokenLinks && 0 != strBrokenLinks.length)
            {
                nBrokenLinksNum = XPConvert.ToInteger(strBrokenLinks[0]);
            }
            else
            {
                log.Warn("CardEditorModel::SaveLinkSettingsPage Broken Link Delete After was not in Query String."); //$NON-NLS-1$
            }

            strBrokenLinks = (String[])_htFormData.GetElement("in_se_brokendeleteunit");
            // Defaults to 0 when absent; it is only used when the option is neither 0 nor 1.
            int nBrokenLinksUnits = 0;

            if (null != strBrokenLinks && 0 != strBrokenLinks.length)
            {
                nBrokenLinksUnits = XPConvert.ToInteger(strBrokenLinks[0]);
            }
            else
            {
                log.Warn("CardEditorModel::SaveLinkSettingsPage Broken Link Delete After was not in Query String."); //$NON-NLS-1$
            }

            // Expose the Delete Units and Delete Value to the model.
            SetBrokenLinksDeleteValue(nBrokenLinksNum);

            if (0 == nBrokenLinkOption)
            {
                SetBrokenLinksDeleteUnits(0);
            }
            else if (1 == nBrokenLinkOption)
            {
                SetBrokenLinksDeleteUnits(1);
            }
            else
            {
                SetBrokenLinksDeleteUnits(nBrokenLinksUnits);
            }
        }
        else
        {
            log.Warn("CardEditorModel::SaveLinkSettingsPage Broken Link Settings were not in Query String."); //$NON-NLS-1$
        }


        return nRetVal;
    }

    public void SetBrokenLinksDeleteUnits(int nUnits)
    {
        m_nBrokenLinksDeleteUnits = nUnits;
    }

    public void SetBrokenLinksDeleteValue(int nValue)
    {
        m_nBrokenLinksDeleteValue = nValue;
    }

    public void SetCheckLinkOnly(boolean bCheckLinkOnly)
    {
        m_bCheckLinkOnly = bCheckLinkOnly;
    }

    /**
     * Dereferences its argument, so callers pass dtNull rather than null to clear the date; any
     * date equal to dtNull in milliseconds is stored as null.
     */
    public void SetExpirationDate(XPDateTime ptDate)
    {
        if (DateTimeConstant.dtNull.GetTimeInMilliSeconds() == ptDate.GetTimeInMilliSeconds())
        {
            m_xpExpirationDate = null;
        }
        else
        {
            m_xpExpirationDate = ptDate;
        }
    }

    public void SetExpireAfterUnits(int nUnits)
    {
        m_nExpireAfterUnits = nUnits;
    }

    public void SetExpireAfterValue(int nValue)
    {
        m_nExpireAfterValue = nValue;
    }

    /**
     * Follows the same rule as SetExpirationDate: a dtNull argument is stored as null.
     */
    public void SetLastRefreshedDate(XPDateTime ptDate)
    {
        if (DateTimeConstant.dtNull.GetTimeInMilliSeconds() == ptDate.GetTimeInMilliSeconds())
        {
            m_xpLastRefreshDate = null;
        }
        else
        {
            m_xpLastRefreshDate = ptDate;
        }
    }

    /**
     * Follows the same rule: a dtNull argument is stored as null, which GetCardRefreshInfo passes
     * on as no next refresh date.
     */
    public void SetNextRefreshDate(XPDateTime ptDate)
    {
        if (DateTimeConstant.dtNull.GetTimeInMilliSeconds() == ptDate.GetTimeInMilliSeconds())
        {
            m_xpNextRefreshDate = null;
        }
        else
        {
            m_xpNextRefreshDate = ptDate;
        }
    }

    public void SetRefreshUnits(int nUnits)
    {
        m_nRefreshUnits = nUnits;
    }

    public void SetRefreshValue(int nValue)
    {
        m_nRefreshValue = nValue;
    }
    
    /**
     * Converts a link settings unit constant into the equivalent calendar field constant.
     * @param unit link settings unit
     * @return converted unit
     */
    private int ConvertCalendarUnit(int unit)
    {
        // Traced values: 2 gives 12, 3 gives 10, 4 gives 5, 5 gives 3, 6 gives 2 and 7 gives 1.
        // Any other unit, including 0 and 1, falls to the default and returns 12, the same as 2.
        switch(unit)
        {
            case 2: return 12;
            case 3: return 10;
            case 4: return 5;
            case 5: return 3;
            case 6: return 2;
            case 7: return 1;
            default: return 12;
        }
    }
}
