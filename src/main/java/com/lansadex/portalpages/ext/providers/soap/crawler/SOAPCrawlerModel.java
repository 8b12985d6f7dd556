/*
 * Model behind the SOAP crawler editor. CheckEditorAccessAndStart opens the crawler's data source
 * and the XUI service manager, then opens a service for the crawl interface. It passes that
 * service and the saved start location to XUIHelperModel and tells SOAPCrawlerEditorAS how many
 * XUI pages to build. SavePage saves main page fields and then the XUI section, and
 * DoTaskBeforeStore writes the helper's final settings back as the crawler's start location. The
 * owner is cast to SOAPCrawlerEditorAS and must have a "XUIHelper" model registered.
 */
package com.lansadex.portalpages.ext.providers.soap.crawler;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.crawler.CrawlerModel;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTCrawler;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTState;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceManager;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class SOAPCrawlerModel extends CrawlerModel implements ISOAPCrawlerModelRO
{
    static private OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.soap.crawler.SOAPCrawlerModel");
    public static final String STR_MVC_CLASS_NAME = "SOAPCrawler";

    /**
     * Returns true on success and, after raising an error, for one specific error code. Returns
     * false if the manager fails to initialize, for a second specific code, or for any other
     * exception.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        try
        {
            super.CheckEditorAccessAndStart(_htFormData);
            // The data source reached through this ID supplies the repository info and web service
            // ID used to open the service below.
            int nDataSourceID = ((IPTCrawler)this.m_ptObject).GetDataSourceID();
            IPTDataSource ptDataSource = (IPTDataSource)this.m_Session.GetDataSources().Open(nDataSourceID, false);
            IServiceManager xuiManager = (IServiceManager)this.m_Session.OpenGlobalObject(252, false);
            try
            {
                // A failure here is caught separately. It is logged and shown with message 48, and
                // the start is aborted before any service is opened.
                xuiManager.Initialize("XUI.xsl");
            }
            catch (Exception e)
            {
                log.Error(e,"SOAPCrawlerModel::CheckEditorAccessAndStart " + this.m_asOwner.GetString(48, "ptmsgs_provUISOAP"));
                UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(48, "ptmsgs_provUISOAP"), this.m_asOwner.GetString(48, "ptmsgs_provUISOAP"));
                UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
                return false;
            }
            // The state object built from the application base URL is passed to OpenXUIService.
            IPTState objAppDataObject = AppDataObject.GetAppDataObject(0, 0, PTConfigHelper.GetApplicationBaseURL(this.m_asOwner), this.m_asOwner);
            // Asks for the "lansadex-com:cws:crawl" interface, using the data source's repository
            // info and web service ID.
            IService xuiService = (IService)xuiManager.OpenXUIService(this.m_Session, objAppDataObject, new String[] { "lansadex-com:cws:crawl" }, ptDataSource.GetRepositoryInfo(), ptDataSource.GetWebServiceID(), 90);
            ((XUIHelperModel)this.m_asOwner.GetModel("XUIHelper")).InitializeXUIHelperModel(this.m_pbStartLocation, xuiService);
            ((SOAPCrawlerEditorAS)this.m_asOwner).InitXUIClasses(xuiService.GetPageCount());
            // For editor type 1 the two second-submenu links added by InitXUIClasses are hidden.
            if (1 == GetEditorType())
            {
                ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
                ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
            }
            return true;
        }
        catch (Exception e)
        {
            XPStringBuilder sb = new XPStringBuilder(100);
            // This code shows message 55 but still returns true, so the editor proceeds.
            if (((e instanceof PTException)) && (-2147205120 == ((PTException)e).GetErrorCode()))
            {
                sb.Append(this.m_asOwner.GetString(55, "ptmsgs_provUISOAP"));
                UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sb.ToString(), sb.ToString());
                UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
                return true;
            }
            // This code shows message 67 and returns false.
            if (((e instanceof PTException)) && (-2147024891 == ((PTException)e).GetErrorCode()))
            {
                sb.Append(this.m_asOwner.GetString(67, "ptmsgs_provUISOAP"));
                UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sb.ToString(), sb.ToString());
                UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
                return false;
            }
            // Any other failure shows message 56 followed by the exception text, and also logs it.
            sb.Append(this.m_asOwner.GetString(56, "ptmsgs_provUISOAP")).Append(e);
            log.Error(e,"SOAPCrawlerModel::CheckEditorAccessAndStart " + sb.ToString());
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sb.ToString(), sb.ToString());
            UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
        }
        return false;
    }

    public Object Create()
    {
        return new SOAPCrawlerModel();
    }

    public void DoTaskAfterStore()
    {
        super.DoTaskAfterStore();
    }

    /**
     * After the base pre-store step, the helper's combined XUI settings replace the crawler's
     * start location. Failures are logged and raised as a UI error, not rethrown.
     */
    public void DoTaskBeforeStore()
    {
        super.DoTaskBeforeStore();

        try
        {
            XUIHelperModel myXUIModel = (XUIHelperModel)this.m_asOwner.GetModel("XUIHelper");
            IXPPropertyBag pbXUISettings = myXUIModel.GetFinalXUISettings();
            ((IPTCrawler)this.m_ptObject).SetStartLocation(pbXUISettings);
        }
        catch (Exception e)
        {
            XPStringBuilder sb = new XPStringBuilder(100);
            sb.Append(this.m_asOwner.GetString(57, "ptmsgs_provUISOAP")).Append(e);
            log.Error(e,"SOAPCrawlerModel::DoTaskBeforeStore " + sb.ToString());
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sb.ToString(), sb.ToString());
            UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
        }
    }

    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
        super.DoTaskOnStartEditor(_htFormData);
    }

    public String GetName()
    {
        return "SOAPCrawler";
    }

    /**
     * For "SOAPCrMain", SaveMainDP's status replaces the base status. Only a status of 1 leads on
     * to saving the XUI section, whose result is then returned. A section result of 2 also raises
     * message 2635.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        int nPageStatus = super.SavePage(_sPageName, _htFormData);

        if (_sPageName.equals("SOAPCrMain"))
            nPageStatus = SaveMainDP(_htFormData);

        if (1 == nPageStatus)
        {
            nPageStatus = ((XUIHelperModel)this.m_asOwner.GetModel("XUIHelper")).SaveSection(_htFormData);
            if (2 == nPageStatus)
            {
                UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"));
                UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
            }
        }

        return nPageStatus;
    }

    protected String GetMainDPName()
    {
        return "SOAPCrMain";
    }

    /**
     * Empty: the XUI settings reach the start location through DoTaskBeforeStore instead.
     */
    protected void InitProviderPropertyBag(IXPPropertyBag _pbStartLocation)
    {
    }
}
