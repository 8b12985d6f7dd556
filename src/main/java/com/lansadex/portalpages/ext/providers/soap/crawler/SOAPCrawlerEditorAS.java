/*
 * Activity space of the SOAP crawler editor. Init registers the main page, the "XUIHelper" model,
 * the common crawler classes and the repost control against the "SOAPCrawler" model.
 * SOAPCrawlerModel.CheckEditorAccessAndStart later calls InitXUIClasses with the opened service's
 * page count, which builds the left menu and one page per extra XUI page. SetCurrentPage reads the
 * list that InitXUIClasses fills in order to pick the help topic.
 */
package com.lansadex.portalpages.ext.providers.soap.crawler;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.crawler.CrawlerEditorAS;
import com.lansadex.portalpages.admin.editors.xui.XUIDP;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class SOAPCrawlerEditorAS extends CrawlerEditorAS
{
    static private OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.soap.crawler.SOAPCrawlerEditorAS");
    public static final String STR_MVC_CLASS_NAME = "SOAPCrawlerEditor";
    /**
     * XUIDP pages for XUI page numbers 2 upward, in order, so index i holds page i + 2.
     */
    private XPArrayList m_alXUIPages;

    public Object Create()
    {
        return new SOAPCrawlerEditorAS();
    }

    public String GetEditorTitle()
    {
        EditorModel myModel = (EditorModel)GetModel(this.m_strModelName);
        // Editor type 1 gets the fixed title from message 63; every other type formats message 28
        // with the object name.
        if (1 == myModel.GetEditorType())
        {
            return GetString(63, "ptmsgs_provUISOAP");
        }
        return XPResourceManager.FormatMessage(GetString(28, "ptmsgs_provUISOAP"), new Object[] { GetObjectName() });
    }

    public String GetName()
    {
        return "SOAPCrawlerEditor";
    }

    public String GetRepostControlName()
    {
        return "SOAPCrawlerRepost";
    }

    public void Init()
    {
        // Set before super.Init(); GetEditorTitle later looks the model up by this field.
        this.m_strModelName = "SOAPCrawler";
        super.Init();
        IModel myModel = (EditorModel)GetModel("SOAPCrawler");

        RegisterPage(new MainDP());
        SetCurrentPage("SOAPCrMain");
        RegisterModel("XUIHelper");
        RegisterCommonCrawlerClasses(myModel);
        RegisterControl("SOAPCrawlerRepost", myModel);
    }

    public void InitXUIClasses(int _nPageCount)
    {
        EditorModel myModel = (EditorModel)GetModel("SOAPCrawler");

        int nMenuOneID = this.m_mEditorMenu.StartNewSubMenu(GetString(29, "ptmsgs_provUISOAP"));
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SOAPCrMain");
        // With zero pages no "XUI" view is registered, so MainDP shows only the common view and
        // the main page gets no client validation hook.
        if (0 != _nPageCount)
        {
            RegisterView("XUI", GetModel("XUIHelper"));
            ((EditorDP)GetPage("SOAPCrMain")).AddToValidationFunction("ValidateThisPageOnTheClient");
        }
        // XUI page 1 is shown on the main page; each further page gets its own display page
        this.m_alXUIPages = new XPArrayList();
        // With _nPageCount 3 this creates pages 2 and 3 and stores them at list indexes 0 and 1;
        // with 0 or 1 the list stays empty.
        for (int i = 2; i <= _nPageCount; i++)
        {
            XUIDP myXuiPage = new XUIDP(i);
            RegisterPage(myXuiPage, myXuiPage.GetName());
            if (1 == myModel.GetEditorType())
            {
                this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName(), true);
            }
            else
            {
                this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName());
            }
            myXuiPage.AddToValidationFunction("ValidateThisPageOnTheClient");
            this.m_alXUIPages.Add(myXuiPage);
        }

        // The fixed crawler links follow the XUI pages in the first submenu. The second submenu
        // holds the security and migration links that SOAPCrawlerModel hides for editor type 1.
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CrLinkSettings");
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CrDocType");

        this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CrAdvSettings");
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SetJob");

        int nMenuTwoID = this.m_mEditorMenu.StartNewSubMenu(GetString(45, "ptmsgs_provUISOAP"));
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
    }

    public void SetCurrentPage(IDisplayPage page)
    {
        // The base page switch happens first, so a failed help lookup below does not undo it.
        super.SetCurrentPage(page);
        String sPageName = page.GetName();
        XUIHelperModel myXUIHelperModel = (XUIHelperModel)GetModel("XUIHelper");
        try
        {
            if ("SOAPCrMain".equals(sPageName))
            {
                // The main page shows XUI page 1, so it uses that page's help file.
                SetHelpTopic(myXUIHelperModel.GetHelpFileName(1));
            }
            else
            {
                for (int i = 0; i < this.m_alXUIPages.GetSize(); i++)
                {
                    XUIDP myXuiPage = (XUIDP)this.m_alXUIPages.GetElement(i);
                    if (myXuiPage.GetName().equals(sPageName))
                    {
                        // Index i maps back to XUI page number i + 2; for example, index 0 gives
                        // page 2's help file.
                        SetHelpTopic(myXUIHelperModel.GetHelpFileName(i + 2));
                    }
                }
            }
        }
        catch (Exception e)
        {
            log.Error(e,"An exception happened when trying to set help topic on XUI pages.");
        }
    }
}
