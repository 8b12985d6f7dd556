/*
 * Builds the site map activity space: it registers the pages, models, views and controls that make
 * up the site map, and picks a stylesheet for the current community. Init wires most views and
 * controls to the single model registered as SiteMap. Controls such as SetSiteMap and SetGroup
 * therefore change the state that the breadcrumb, banner, folder and object views later render. A
 * separate plug-in model drives the folder plug-in view, the web-link view and the plug-in
 * control. Stylesheet links come from the current community's header, with the base class links as
 * the fallback.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapCreateWebLinkDP;
import com.lansadex.portalpages.common.createfolder.CreateFolderDP;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleSheetLink;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class SiteMapAS extends LansadexAS
{
   public static final String STR_MVC_CLASS_NAME = "SiteMap";

   // View Names
   public static final String s_strCommSelectionFolderView = "CommSelectionFolderView";
   public static final String s_strMembersObjectView = "MembersObjectView";
   public static final String s_strSubCommunitiesObjectView = "SubCommunitiesObjectView";

   //Constructor
   public SiteMapAS()
   {
   }

   public Object Create()
   {
      return new SiteMapAS();
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Returns the name of the repost control. Init registers a control against the SiteMap model
    * under this same string, so the two must stay in step.
    */
   public String GetRepostControlName()
   {
      return "SiteMapRepost";
   }

   /**
    * super.Init runs first. After that, each model is registered before GetModel fetches it, and
    * each view is registered before GetView casts it to ObjectView to attach a helper.
    */
   public void Init()
   {
      super.Init();

      // Enable current page for tracking
      SetTrackCurrentPage(true);

      // Only the site map page and the members page ask for the main form to be added.
      SiteMapDP smDP = new SiteMapDP();
      smDP.SetAddMainForm(true);
      this.RegisterPage(smDP);
      this.RegisterPage(new DisplayInPortletDP());
      this.RegisterPage(new CreateFolderDP());
      this.RegisterPage(new ClosePopUpDP());
      
      MembersDP membersDP = new MembersDP();
      membersDP.SetAddMainForm(true);
      this.RegisterPage(membersDP);
      
      SubCommunitiesDP subCommDP = new SubCommunitiesDP();
      this.RegisterPage(subCommDP);
      
      //register models
      this.RegisterModel("SiteMap");
      this.RegisterModel("ObjectSelection");
      IModel sitemapModel = this.GetModel("SiteMap");
      this.RegisterView(SiteMapBreadcrumbView.STR_MVC_CLASS_NAME,sitemapModel);
      this.RegisterView("SiteMapBanner",sitemapModel); 
      this.RegisterView("FolderView",sitemapModel);
      this.RegisterView("Object",sitemapModel);
      // The plain Object view gets the site map link helper. The two extra instances registered
      // below reuse the Object view type under their own names, each with its own helper, giving
      // three differently configured object views on one model.
      IObjectViewHelper objHelper = new SiteMapLinkViewHelper();
      ((ObjectView)this.GetView("Object")).SetObjectViewHelper(objHelper);
      this.RegisterView(SiteMapCreateFolderView.STR_MVC_CLASS_NAME,"CreateFolder",sitemapModel);
      this.RegisterView("DisplayInPortlet",sitemapModel);  
      
      this.RegisterView("MemberAndSubCommunities", sitemapModel);
      this.RegisterView("Members", sitemapModel);
      this.RegisterView("SubCommunities", sitemapModel);
      this.RegisterView("Object", s_strMembersObjectView, sitemapModel);
      objHelper = new MembersViewHelper();
      ((ObjectView)this.GetView(this.s_strMembersObjectView)).SetObjectViewHelper(objHelper);
      this.RegisterView("Object", s_strSubCommunitiesObjectView, sitemapModel);
      objHelper = new SubCommunitiesViewHelper();
      ((ObjectView)this.GetView(this.s_strSubCommunitiesObjectView)).SetObjectViewHelper(objHelper);
      
        //register controls
      this.RegisterControl(SetSiteMapControl.STR_MVC_CLASS_NAME, sitemapModel);
      this.RegisterControl("DisplayInPortlet", sitemapModel);
      this.RegisterControl("SiteMapRepost", sitemapModel);
      this.RegisterControl(SetGroupControl.STR_MVC_CLASS_NAME,sitemapModel);
      this.RegisterControl("DefaultSiteMapPage","",sitemapModel);
      
      // The folder plug-in parts use their own model, separate from SiteMap. SiteMapDP adds the
      // plug-in view's script only in edit mode.
      this.RegisterModel("SiteMapFolderPlugInModel");
      IModel mySiteMapPluginModel = this.GetModel("SiteMapFolderPlugInModel");
      
      this.RegisterPage(new SiteMapCreateWebLinkDP());
      this.RegisterView("SiteMapFolderPlugInView", mySiteMapPluginModel);
      this.RegisterView("SiteMapCreateWebLinkView", mySiteMapPluginModel);
      this.RegisterControl("SiteMapFolderPlugInControl", mySiteMapPluginModel);
      this.RegisterControl("PaginationControl", sitemapModel);
      this.RegisterControl("PassthruControl", sitemapModel);

      this.SetOverWriteSubSpaces(true);
      
   }
   
   /**
    * Builds the stylesheet link for the current community. A stylesheet is looked up only when the
    * community's header ID is positive. An empty or null result falls back to the base class
    * links.
    */
   public HTMLElementCollection GetStyleSheetLinks()
   {   
      String settingLanguage = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this);
      SiteMapModel myModel = (SiteMapModel) this.GetModel("SiteMap"); 
      int nHeaderID = myModel.GetHeaderID(myModel.GetCommunityID());

      String strStyleSheet = "";
      if (nHeaderID > 0)
          strStyleSheet = myModel.GetStyleSheet(myModel.GetCommunityID());
        
      HTMLElementCollection pCollection  = null;
      // The test is ordered so that a null stylesheet also falls to the else branch without any
      // method being called on it.
      if(!"".equals(strStyleSheet) &&  strStyleSheet != null)
      {               
         // For example, a stylesheet named sitemap.css becomes d_sitemap.css when the non-standard
         // access style is active.
         if(GetIsAccessStyleNonStandard())
             strStyleSheet = "d_" + strStyleSheet;
         
         PTStyleSheetLink ptStyleSheetLink  = new PTStyleSheetLink(strStyleSheet, settingLanguage);
         
         pCollection = new HTMLElementCollection();
         // If building the link throws, the base class links are returned instead.
         try{
               pCollection.AddInnerHTMLElement(ptStyleSheetLink.GetLinkAsHTMLElement(ConfigHelper.GetStyleSheetsBaseURL(this)));
           } catch (HTMLException he) {
               pCollection = super.GetStyleSheetLinks();
           } catch (Exception e){
               pCollection = super.GetStyleSheetLinks();
         }
      }
      else
      {
          pCollection = super.GetStyleSheetLinks();
      }
      
      // Whichever branch ran, the result is either the single community link or the base class
      // collection.
      return pCollection;
   }
   
}
