/*
 * Builds the banner shown above object-selection search results, with its title and
 * folder-navigation controls. Display picks a banner by access style. The standard style gets a
 * wide banner with the search header title and scripted go-up buttons that call openFolder. Any
 * other style gets a wide 508 banner preceded by a table holding the drilldown view of the
 * SearchResult model, a plain repost link for browsing folders and a spacer. In the 508 branch the
 * title depends on the search model's error and drilldown depth, and Init must run before Display,
 * which reads the stored owner space and model.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.ReorganizationViewHelper;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionError;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ObjSelSearchHeaderView implements IView {
   private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("Portal_Browsing"),
      "com.lansadex.portalpages.browsing.objectselection.ObjSelSearchHeaderView");

   public static final String STR_MVC_CLASS_NAME = "ObjSelSearchHeader";

   private AActivitySpace m_asOwner;
   private IObjectSelectionModelRO m_asModel;


   @Override
   public Object Create()
   {
      return new ObjSelSearchHeaderView();
   }


   @Override
   public HTMLElement Display()
   {
      // result stays null until the whole banner is built, so any exception in the try block makes
      // Display log it and return null.
      HTMLElementCollection result = null;
      HTMLElementCollection collection = new HTMLElementCollection();
      PTConstruct construct;

      try
      {
         if (AccessStyles.STANDARD != m_asOwner.GetAccessStyle())
         {
            // Every element is added to collection in build order, so the drilldown table and
            // spacer come before the banner, which is appended last.
            construct = UIConstructFactory.GetConstruct(PTBannerType.WIDE_508);

            HTMLTable table = new HTMLTable();
            collection.AddInnerHTMLElement(table);
            table.SetWidth("100%");

            HTMLTableRow row = new HTMLTableRow();
            table.AddInnerHTMLElement(row);

            HTMLTableCell cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            // The drilldown view reads the owner's SearchResult model as a read-only search result
            // model; the same model is cast to the concrete SearchResultModel below to read its
            // error and depth.
            cell.AddInnerHTMLElement(ReorganizationViewHelper.DisplaySimpleDrilldownView(
                  (ISearchResultModelRO) m_asOwner.GetModel("SearchResult"), m_asOwner));

            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetAlign("right");
            cell.AddInnerHTMLElement(GetBrowseAllFoldersLink());
            
            collection.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
            
            // Update the search view title to indicate current reorganization
            SearchResultModel searchModel = (SearchResultModel) m_asOwner.GetModel("SearchResult");
            SearchExecutionError error = searchModel.GetError();
            
            // don't use drill down title if the search failed
            if(error == null)
            {
	            // With no search error, a depth above 1 titles the banner with a localized message
	            // formatted with the breadcrumb label at that depth. A depth of 1 or less, for
	            // example a top-level search, falls back to the helper's standard search header
	            // title, as does any error case.
	            int drilldownDepth = searchModel.GetDrilldownDepth();
	            if (drilldownDepth > 1) {
	                // The message index comes from the selection helper for argument 2 and is
	                // looked up in the browsing message table. HTML-encoding the breadcrumb label
	                // keeps its characters from being read as markup in the title.
	                construct.ReplaceNestedElementsWithHTMLString(
	                         PTBannerType.WIDE_508.GetElementName("banner_title_enid"),
	                         XPResourceManager.FormatMessage(
	                               m_asOwner.GetString(((ObjectSelectionModel) m_asModel).
	                                     GetSelectionModelHelper().Get508SearchStringMsgIndex(2), "ptmsgs_portalbrowsingmsgs"),
	                               XPHttpUtility.HtmlEncode(searchModel.GetBreadcrumbLabel(drilldownDepth))));
	            } else {
	                construct.ReplaceNestedElementsWithHTMLString(
	                         PTBannerType.WIDE_508.GetElementName("banner_title_enid"),
	                         ((ObjectSelectionModel) m_asModel).
	                               GetSelectionModelHelper().GetSearchHeaderTitle());
	            }
            }
            else
            {
            	// keep search result form header the same if search had an error
            	construct.ReplaceNestedElementsWithHTMLString(
                        PTBannerType.WIDE_508.GetElementName("banner_title_enid"),
                        ((ObjectSelectionModel) m_asModel).
                              GetSelectionModelHelper().GetSearchHeaderTitle());
            }
         }
         // standard view
         else
         {
            // Setup the banner images
            construct = UIConstructFactory.GetConstruct(PTBannerType.WIDE);
            // The standard style always shows the header title; the buttons added below go into
            // the banner's extension cell.
            construct.ReplaceNestedElementsWithHTMLString(
                  PTBannerType.WIDE.GetElementName("banner_title_enid"),
                  ((ObjectSelectionModel) m_asModel).GetSelectionModelHelper().
                        GetSearchHeaderTitle());

            // Add the link for the "Browse All Folders" button
            try
            {
            	// The community button appears only on a community page whose current folder
            	// differs from the selector's community folder, and it is added before the
            	// browse-all button so it shows first. A failure in either button is logged, and
            	// the banner is still shown without the remaining buttons.
            	if (m_asModel.IsCommunityPage()
            		&& m_asModel.GetSelectorCommunityFolderID() != ((ObjectSelectionModel) m_asModel).GetCurrentFolderID()) {
            		construct.AddElementToNestedElement(
            				PTBannerType.WIDE.GetElementName("banner_extcell_enid"),
            				GetThisCommunitysPortletsButton());
            	}
               construct.AddElementToNestedElement(
                     PTBannerType.WIDE.GetElementName("banner_extcell_enid"),
                     GetBrowseAllFoldersButton());
            }
            catch (Exception e)
            {
               log.Error(e, "PageDisplay: Browse All Folders button creation failed.");
            }
         }

         collection.AddInnerHTMLElement(construct.GetHTMLElement());
         result = collection;
      }
      catch (Exception e)
      {
         log.Error(e, "PageDisplay: Object Selection Folders banner creation failed.");
      }

      return result;
   }

   /** This method creates the UP button for the 'This Community's Portlets' button.
    *
    * @return  a {@code HTMLElement} containing the button.
    */
   private HTMLElement GetThisCommunitysPortletsButton()
   {
      // Make the up button link.
      PTConstruct myButtonConstruct =
            UIConstructFactory.GetConstruct(PTButtonType.GO_UP);

      // Message 733 from the browsing table supplies the button title, the image alt and title
      // text, and the anchor title.
      myButtonConstruct.ReplaceNestedElementsWithHTMLString(
            PTButtonType.GO_UP.GetElementName("button_title_enid"),
                  m_asOwner.GetString(733,
                        "ptmsgs_portalbrowsingmsgs"));

      ConstructFactory.SetAltOnButtonImages(myButtonConstruct,
            m_asOwner.GetString(733,
                  "ptmsgs_portalbrowsingmsgs"));
      ConstructFactory.SetTitleOnButtonImages(myButtonConstruct,
            m_asOwner.GetString(733,
                  "ptmsgs_portalbrowsingmsgs"));

      HTMLAnchor myAnchor = (HTMLAnchor)
            myButtonConstruct.GetNestedElement(PTButtonType.GO_UP.GetElementName("button_anchor_enid"));

      // The href of # is a placeholder: the onclick calls openFolder with the community folder ID
      // and returns false so the browser does not follow #.
      myAnchor.SetHRef("#");
     	myAnchor.SetOnClick("openFolder('" + m_asModel.GetSelectorCommunityFolderID() + "');return false;");
     	myAnchor.SetTitle(m_asOwner.GetString(733,
                  "ptmsgs_portalbrowsingmsgs"));
      return myButtonConstruct.GetHTMLElement();
   }

   /** This method creates the UP button for the 'Browse All Folders' link.
    *
    * @return  a {@code HTMLElement} containing the button.
    */
   private HTMLElement GetBrowseAllFoldersButton()
   {
      // Make the up button link.
      PTConstruct myButtonConstruct =
            UIConstructFactory.GetConstruct(PTButtonType.GO_UP);

      // Built the same way as the community button, but with message 1564 and a fixed openFolder
      // argument of 1 instead of a folder ID taken from the model.
      myButtonConstruct.ReplaceNestedElementsWithHTMLString(
            PTButtonType.GO_UP.GetElementName("button_title_enid"),
                  m_asOwner.GetString(1564,
                        "ptmsgs_portalbrowsingmsgs"));

      ConstructFactory.SetAltOnButtonImages(myButtonConstruct,
            m_asOwner.GetString(1564,
                  "ptmsgs_portalbrowsingmsgs"));
      ConstructFactory.SetTitleOnButtonImages(myButtonConstruct,
            m_asOwner.GetString(1564,
                  "ptmsgs_portalbrowsingmsgs"));

      HTMLAnchor myAnchor = (HTMLAnchor)
            myButtonConstruct.GetNestedElement(PTButtonType.GO_UP.GetElementName("button_anchor_enid"));

      myAnchor.SetHRef("#");
      myAnchor.SetOnClick("openFolder('1');return false;");
      myAnchor.SetTitle(m_asOwner.GetString(1564,
                  "ptmsgs_portalbrowsingmsgs"));
      return myButtonConstruct.GetHTMLElement();
   }

   /** This method creates the 'Browse All Folders' link.
    *
    * @return  a {@code HTMLElement} containing the link.
    */
   private HTMLElement GetBrowseAllFoldersLink()
   {
      // Script-free counterpart of GetBrowseAllFoldersButton, used by the non-standard style. The
      // anchor text and title are message 1564, and navigation goes through a real URL.
      HTMLSpan span = new HTMLSpan();
      span.SetStyleClass(PTStyleClass.OBJECT_DIRECTORY_TEXT);

      HTMLAnchor anchor = new HTMLAnchor("#");
      span.AddInnerHTMLElement(anchor);
      anchor.SetTitle(m_asOwner.GetString(1564,
                     "ptmsgs_portalbrowsingmsgs"));
      anchor.AddInnerHTMLString(m_asOwner.GetString(1564,
            "ptmsgs_portalbrowsingmsgs"));

      // The href is a repost URL built from the current page with argument 42, carrying
      // in_hi_openFolderID=1, the same folder value the scripted button passes to openFolder.
      ASURL myAsurl = ((AFormDP)m_asOwner.GetCurrentPage()).Get508RepostURL(
            42);
      myAsurl.AddControlArgument("in_hi_openFolderID",
            1);


      anchor.SetHRef(myAsurl.GetURLAsString());

      return span;
   }


   @Override
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }


   @Override
   public HTMLScript DisplayJavascript()
   {
      // Returns null because this view contributes no script of its own.
      return null;
   }


   @Override
   public void Init(IModelRO model, AActivitySpace parent)
   {
      // Stores the owner and model for Display. The model must implement IObjectSelectionModelRO,
      // and Display further casts it to ObjectSelectionModel to reach the selection helper.
      m_asOwner = parent;
      m_asModel = (IObjectSelectionModelRO) model;
   }
}
