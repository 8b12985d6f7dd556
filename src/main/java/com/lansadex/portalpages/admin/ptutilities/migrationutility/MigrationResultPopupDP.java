/*
 * Form data provider for the migration result popup. It supplies a localized form title and
 * renders the page body by delegating to the view that m_asOwner returns for the name
 * "MigrationResultPopup". It contributes no JavaScript of its own.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MigrationResultPopupDP extends AFormDP
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationResultPopupDP");
    private static final String     sClassName              = "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationResultPopupDP";
    public static final String STR_MVC_CLASS_NAME = "MigrationResultPopupDP";

    /**
     * Static object creation for Template Method creation
     */
    public Object Create ()
    {
        return new MigrationResultPopupDP ();
    }

    /**
     * The name of this MVC component.
     */
    public String GetName ()
        {return STR_MVC_CLASS_NAME;}


    /**
     * The init method is responsible for initializing the form dataprovider.
     */
    public void Init (AActivitySpace owner)
    {
        // Init only delegates to AFormDP, so m_asOwner is set by the base class before the title
        // or page is requested.
        super.Init(owner);
    }

    public String GetFormTitle()
    {
    	return m_asOwner.GetString(2752, "ptmsgs_portaladminmsgs");
    }

    public HTMLElement PageDisplay()
    {
        // The view is fetched by its string name, so this literal must match the name under which
        // the result popup view is available from the owning activity space.
        return m_asOwner.GetView("MigrationResultPopup").Display();
    }
    /**
     * @see com.lansadex.uiinfrastructure.form.AFormDP#DisplayJavaScriptFromChild()
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
       // An empty collection means this form adds no child script to what AFormDP emits.
       return new HTMLScriptCollection();
    }
}
