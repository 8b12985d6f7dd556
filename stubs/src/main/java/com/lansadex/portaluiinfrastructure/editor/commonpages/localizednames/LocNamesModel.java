// Stand-in for the platform's LocNamesModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTLocalizable;
import com.lansadex.server.IPTObject;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * The names page of an editor: the object's name and description ("in_tx_Name",
 * "in_ta_Description") and, for a localized object, its names in other languages. The values are
 * read from the object by InitializeNameDescEditor, kept while the pages are posted (SaveSection,
 * which refuses an empty name) and written into the object by Finish.
 */
public class LocNamesModel extends AClearModel implements IModel, ILocNamesModel
{
    public static final String INPUT_NAME = "in_tx_Name";
    public static final String INPUT_DESCRIPTION = "in_ta_Description";
    public static final String INPUT_LOCALIZED = "in_cb_IsLocalized";
    public static final String INPUT_LOC_LANGUAGE = "in_tx_LocLanguage_";
    public static final String INPUT_LOC_NAME = "in_tx_LocName_";
    public static final String INPUT_LOC_DESCRIPTION = "in_tx_LocDescription_";

    public boolean m_bSupportsLocalization = false;
    public boolean m_bUseClientValidationMaxNameOverride = false;
    public int m_iClientValidationMaxNameOverride = 255;

    protected Object m_oLocalizable;
    protected int m_nEditorType = 0;
    protected String m_strName = "";
    protected String m_strDescription = "";
    protected String m_strNameLabel = null;
    protected boolean m_bNoDescriptions = false;
    protected boolean m_bIsLocalized = false;
    protected String m_strPopUpPageName = "LocNamesPopUp";
    protected List<String[]> m_listLocalized = new ArrayList<String[]>();

    public Object Create()
    {
        return new LocNamesModel();
    }

    public String GetName()
    {
        return "LocNames";
    }

    public Object GetNewTempData()
    {
        return null;
    }

    /** Reads the name, description and localized names of the object (or other localizable). */
    public void InitializeNameDescEditor(Object oLocalizable, int nEditorType)
    {
        m_oLocalizable = oLocalizable;
        m_nEditorType = nEditorType;
        m_bSupportsLocalization = oLocalizable instanceof IPTLocalizable;
        m_listLocalized.clear();
        if (oLocalizable instanceof IPTObject)
        {
            IPTObject ptObject = (IPTObject) oLocalizable;
            m_strName = Text(ptObject.GetName());
            m_strDescription = Text(ptObject.GetDescription());
        }
        else if (oLocalizable instanceof IPTLocalizable)
        {
            m_strName = Text(((IPTLocalizable) oLocalizable).GetLocalizedName());
        }
        if (m_bSupportsLocalization && oLocalizable instanceof IPTLocalizable)
        {
            IPTLocalizable loc = (IPTLocalizable) oLocalizable;
            m_bIsLocalized = loc.GetIsLocalized();
            Object[][] names = (Object[][]) loc.GetLocalizedNames();
            Object[][] descriptions = (Object[][]) loc.GetLocalizedDescriptions();
            for (int i = 0; null != names && i < names.length; i++)
            {
                String strDescription = (null != descriptions && i < descriptions.length) ? Text(descriptions[i][1]) : "";
                m_listLocalized.add(new String[] { Text(names[i][0]), Text(names[i][1]), strDescription });
            }
        }
    }

    /** Takes the posted names; 2 (and an error) when the name is empty, else 1. */
    public int SaveSection(XPHashtable htFormData)
    {
        String[] name = (String[]) htFormData.GetElement(INPUT_NAME);
        if (null == name)
        {
            return 1;
        }
        m_strName = Text(name[0]).trim();
        m_bNamePosted = true;
        String[] description = (String[]) htFormData.GetElement(INPUT_DESCRIPTION);
        if (null != description)
        {
            m_strDescription = Text(description[0]);
        }
        if (m_bSupportsLocalization)
        {
            m_bIsLocalized = null != htFormData.GetElement(INPUT_LOCALIZED);
            m_listLocalized.clear();
            for (int i = 0; null != htFormData.GetElement(INPUT_LOC_LANGUAGE + i); i++)
            {
                String strLanguage = Text(((String[]) htFormData.GetElement(INPUT_LOC_LANGUAGE + i))[0]).trim();
                String strLocName = First(htFormData, INPUT_LOC_NAME + i).trim();
                if (!strLanguage.isEmpty() && !strLocName.isEmpty())
                {
                    m_listLocalized.add(new String[] { strLanguage, strLocName, First(htFormData, INPUT_LOC_DESCRIPTION + i) });
                }
            }
        }
        return CheckName(m_strName);
    }

    /** The names page's check of a name: 2 (and an error) when it is empty, else 1. */
    public int CheckName(String strName)
    {
        if (Text(strName).isEmpty())
        {
            String strMessage = m_asOwner.GetString(1, "ptmsgs_portalinfrastructure");
            UIError error = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, strMessage, "The name may not be empty.");
            UIErrorHandler.RaiseError(error, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return 2;
        }
        return 1;
    }

    /** Writes the names into the object. */
    public void Finish()
    {
        if (m_oLocalizable instanceof IPTObject && m_bNamePosted)
        {
            IPTObject ptObject = (IPTObject) m_oLocalizable;
            ptObject.SetName(m_strName);
            if (!m_bNoDescriptions)
            {
                ptObject.SetDescription(m_strDescription);
            }
        }
        if (m_bSupportsLocalization && m_oLocalizable instanceof IPTLocalizable)
        {
            IPTLocalizable loc = (IPTLocalizable) m_oLocalizable;
            Object[][] names = new Object[m_listLocalized.size()][];
            Object[][] descriptions = new Object[m_listLocalized.size()][];
            for (int i = 0; i < names.length; i++)
            {
                String[] row = m_listLocalized.get(i);
                names[i] = new Object[] { row[0], row[1] };
                descriptions[i] = new Object[] { row[0], row[2] };
            }
            loc.SetIsLocalized(m_bIsLocalized);
            loc.SetLocalizedNames(names);
            loc.SetLocalizedDescriptions(descriptions);
        }
    }

    public String GetPrimaryName()
    {
        return m_strName;
    }

    public String GetPrimaryDescription()
    {
        return m_strDescription;
    }

    public void SetNameLabel(String strLabel)
    {
        m_strNameLabel = strLabel;
    }

    public String GetNameLabel()
    {
        return (null != m_strNameLabel) ? m_strNameLabel : m_asOwner.GetString(417, "ptmsgs_portalinfrastructure");
    }

    public void SetIsNoDescriptions(boolean bNoDescriptions)
    {
        m_bNoDescriptions = bNoDescriptions;
    }

    public boolean GetIsNoDescriptions()
    {
        return m_bNoDescriptions;
    }

    public boolean SupportsLocalization()
    {
        return m_bSupportsLocalization;
    }

    public boolean GetIsLocalized()
    {
        return m_bSupportsLocalization && m_bIsLocalized;
    }

    public String[][] GetLocalizedNames()
    {
        return m_listLocalized.toArray(new String[0][]);
    }

    public int GetMaxNameLength()
    {
        return m_bUseClientValidationMaxNameOverride ? m_iClientValidationMaxNameOverride : 255;
    }

    public void SetPopUpDisplayPageName(String strPageName)
    {
        m_strPopUpPageName = strPageName;
    }

    public String GetPopUpDisplayPageName()
    {
        return m_strPopUpPageName;
    }

    /** Adds (or, for a language already listed, replaces) a localized name. */
    public void SetLocalizedName(String strLanguage, String strName, String strDescription)
    {
        for (String[] row : m_listLocalized)
        {
            if (row[0].equals(strLanguage))
            {
                row[1] = strName;
                row[2] = strDescription;
                return;
            }
        }
        m_listLocalized.add(new String[] { strLanguage, strName, strDescription });
        m_bIsLocalized = true;
    }

    private static String First(XPHashtable htFormData, String strName)
    {
        String[] values = (String[]) htFormData.GetElement(strName);
        return (null == values || 0 == values.length) ? "" : Text(values[0]);
    }

    private static String Text(Object o)
    {
        return (null == o) ? "" : String.valueOf(o);
    }

    /** Whether a page posted the name here; else the editor sets the object's name itself, and Finish leaves it. */
    protected boolean m_bNamePosted = false;
}
