/*
 * Renders the object-selection search box and the script it relies on. Display chooses between the
 * full search form, built by makeObjectSearchForm through a SearchFormFactory, and a single link
 * that reposts with the view-type flag set to true. In both cases it appends the hidden
 * in_hi_ViewType input carrying the model's current display-search state. DisplayJavascript emits
 * submitSearch, which the standard form calls before submitting, and, once a search has started,
 * switchView, which flips that flag and posts the page. Init must run first, because every
 * rendering method reads the owner space and model it stores.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchFormFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ObjSelSearchFormView implements IView {
   private static OpenLogger log = OpenLogService.GetLogger(
           OpenLogService.GetComponent("Portal_Browsing"),
           "com.lansadex.portalpages.browsing.objectselection.ObjSelSearchFormView");

   public static final String STR_MVC_CLASS_NAME = "ObjSelSearchFormView";
   public static final String HTMLINPUT_VIEWTYPE = "in_hi_ViewType";
   public static final String JAVASCRIPT_START_SEARCH = "submitSearch";
   public static final String FORM_SUBMIT = "in_su_ptobjsearch";
   public static final String JAVASCRIPT_SWITCH_VIEW = "switchView";

   protected AActivitySpace m_asOwner;

   /**
    * Both model fields refer to the same object, cast by Init to two interfaces: this one supplies
    * the current folder ID, and the other supplies the search state.
    */
   private IFolderModelRO m_asFolderModel;
   private IObjectSelectionModelRO m_asModel;


   @Override
   public Object Create()
   {
      return new ObjSelSearchFormView();
   }


   @Override
   public HTMLElement Display()
   {
      HTMLElement result = null;

      // The full form is shown whenever the owner uses the standard access style. In any other
      // style it is shown only when the model's display-search flag is on; otherwise a link that
      // opens it is rendered instead.
      if ((AccessStyles.STANDARD == m_asOwner.GetAccessStyle()) || m_asModel.GetDisplaySearch())
      {
         try
         {
            result = makeObjectSearchForm();
         }
         catch (HTMLException he)
         {
            log.Error(he, "Unable to create search box form elements: " + he.getMessage());
            result = null;
         }

         // A failed build still yields an empty collection, so the hidden view-type input below
         // has a parent and the method never returns null.
         if (result == null)
         {
            result = new HTMLElementCollection();
         }
      }
      else
      {
         result = new HTMLSpan();
         result.SetStyleClass(PTStyleClass.OBJECT_DIRECTORY_TEXT);

         // The link reposts the current page with in_hi_ViewType set to the string form of true,
         // so following it turns the search form on without script; the link text is the search
         // prompt.
         ASURL myAsurl = ((AFormDP)m_asOwner.GetCurrentPage()).Get508RepostURL(-1);
         myAsurl.AddControlArgument(HTMLINPUT_VIEWTYPE, XPConvert.ToString(Boolean.TRUE));
         myAsurl.AddInnerHTMLString(((IObjectSelectionAS)m_asOwner).GetSearchPrompt());

         result.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
      }

      try
      {
         // Appended in both branches so every post carries the current display-search state; a
         // failure here is logged and the element is returned without the input.
         HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_VIEWTYPE, "");
         result.AddInnerHTMLElement(myInput);
         myInput.SetValue(XPConvert.ToString(m_asModel.GetDisplaySearch()));
      }
      catch (HTMLException he)
      {
         log.Error(he, "Unable to create hidden view type input: " + he.getMessage());
      }

      return result;
   }


   @Override
   public HTMLScript DisplayJavascript()
   {
      HTMLScript result = new HTMLScript("text/javaScript");

      XPStringBuilder sb = new XPStringBuilder(150);

      // submitSearch is registered as the standard form's validation function. It forces the
      // hidden flag in the form named mainform to true and returns true so submission continues.
      sb.Append("\n");
      sb.Append("function ").Append(JAVASCRIPT_START_SEARCH).Append("()\n").Append("{\n").Append(
            "  \tdocument.").Append("mainform").Append(".").Append(
            HTMLINPUT_VIEWTYPE).Append(".value = '").Append(XPConvert.ToString(true)).Append(
            "';\n").Append("  \treturn true;\n").Append("}\n\n");

      // Add the script
      try {
         result.AddInnerHTMLString(sb.ToString());
      } catch (HTMLException he) {
         log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
      }

      // switchView is emitted only after a search has started. It writes the inverse of the
      // current display-search value into the hidden flag (for example false while the form is
      // shown), calls postToSelf(1), and returns false so the anchor that invoked it does not also
      // follow its own link.
      if (m_asModel.GetSearchStarted()) {
         // Clear out the StringBuilder
         sb = new XPStringBuilder(150);
         sb.Append("\n");
         sb.Append("function ").Append(JAVASCRIPT_SWITCH_VIEW).Append("()\n").Append("{\n").Append(
               "  \tdocument.").Append("mainform").Append(".").Append(
               HTMLINPUT_VIEWTYPE).Append(".value = '").Append(
               XPConvert.ToString(!m_asModel.GetDisplaySearch())).Append("';\n").Append(
               "  \tpostToSelf(").Append(1).Append(");\n").Append(
               "  \treturn false;\n").Append("}\n");

         // Add the script
         try {
            result.AddInnerHTMLString(sb.ToString());
         } catch (HTMLException he) {
            log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
         }
      }

      return result;
   }


   @Override
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }


   @Override
   public void Init(IModelRO model, AActivitySpace parent)
   {
      // The same model object is cast to both interfaces, so it must implement
      // IObjectSelectionModelRO and IFolderModelRO or this throws ClassCastException.
      m_asModel       = (IObjectSelectionModelRO) model;
      m_asFolderModel = (IFolderModelRO)model;

      m_asOwner = parent;
   }

   /**
    * This method makes the html for the search box.
    *
    * @return a {@code HTMLElement} with the html for the search box.
    */
   private HTMLElement makeObjectSearchForm() {
      HTMLTable table;
      HTMLTableRow row;
      HTMLTableCell cell;

      boolean returnCompleteForm;
      String strFormName;
      // The standard style builds the fields into a form named mainform, the name the emitted
      // scripts address. Other styles get a complete, separate form named 508searchform.
      if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle()) {
         returnCompleteForm = false;
         strFormName = "mainform";
      } else {
         returnCompleteForm = true;
         strFormName = "508searchform";
      }

      SearchFormFactory factory = new SearchFormFactory(strFormName, strFormName, m_asOwner, returnCompleteForm);

      // Standard mode runs submitSearch before submitting so the view flag is set. Other modes
      // have no script, so the form is given an explicit target made of this space's name, its ID
      // and the current page name.
      if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle()) {
         factory.SetValidationFunction(JAVASCRIPT_START_SEARCH);
      } else {
         factory.SetTarget(m_asOwner.GetName(), m_asOwner.GetSpaceID(), m_asOwner.GetCurrentPage().GetName());
      }

      // Keep the folderID being searched.  This makes "full text search" limit the search to one folder.
      factory.AddRequiredSettings(m_asModel.GetSearchSettingCollection());

      // A current folder ID of -1 adds no folder restriction. Any other ID is passed as a
      // one-element array under required setting 21, so folder 57 becomes {57}.
      if (-1 != m_asFolderModel.GetCurrentFolderID()) {
         factory.AddRequiredSetting(21, new int[] {m_asFolderModel.GetCurrentFolderID()});
      }

      // Everything built below is attached to the factory's result, so the layout table sits
      // inside whatever form element the factory returns.
      HTMLElement result = factory.GetResult();

      // The first table holds one row of cells: the prompt label, the text box, the submit control
      // and a filler cell.
      table = new HTMLTable();
      result.AddInnerHTMLElement(table);
      table.SetCellSpacing("0");
      table.SetCellPadding("3");
      table.SetWidth("100%");
      table.SetBorder("0");

      // Setup the row and store the background color in it so that the other
      // components don't have to deal with it.
      row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);
      row.SetStyleClass(PTStyleClass.OBJECTSEARCH_BG);

      // Text label
      cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetHeight("25");
      cell.SetVAlign("middle");
      cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
      cell.SetNoWrap(true);

      HTMLSpan mySpan = new HTMLSpan();
      cell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
      mySpan.AddInnerHTMLString(((IObjectSelectionAS) m_asOwner).GetSearchPrompt()
            + "&nbsp;");

      // Search input box
      cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetHeight("25");
      cell.SetVAlign("middle");
      cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
      cell.SetNoWrap(true);

      // The text box takes its name and key handler from the factory so the factory's submit logic
      // can find it, and it starts out holding the search prompt text.
      HTMLInput input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, factory.GetInputBoxName(),
            ((IObjectSelectionAS) m_asOwner).GetSearchPrompt());
      input.SetOnKeyDown(factory.GetInputBoxOnKeyDown());
      input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
      cell.AddInnerHTMLElement(input);

      cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetHeight("25");
      cell.SetVAlign("middle");
      cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
      cell.SetNoWrap(true);

      // The standard style gets a scripted image link plus a spacer table; other styles get a
      // plain submit input that works without script.
      if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) {
         // Submit button
         // Create and style the submit button anchor
         HTMLAnchor submitLink = new HTMLAnchor("#");
         // View validation function
         submitLink.SetOnClick(factory.GetAnchorOnClick());

         submitLink.SetPreComment("Search");

         // Any failure to build the image construct is ignored and leaves searchButton null, which
         // selects the text-only link below.
         PTConstruct searchButton = null;
         try {
            searchButton = UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON, true, m_asOwner);
         } catch (Exception e) {
            // do nothing
         }
         if (null!=searchButton) {
             HTMLImg searchButtonImg = (HTMLImg)searchButton.GetHTMLElement();
             searchButtonImg.SetAlt(((IObjectSelectionAS) m_asOwner).GetSearchPrompt());
             // attach to page
             submitLink.AddInnerHTMLElement(searchButtonImg);
         } else {
             // worst case, fallback to old string method
             submitLink.AddInnerHTMLString(((IObjectSelectionAS) m_asOwner).GetSearchPrompt());
         }
         // Add it to the page
         cell.AddInnerHTMLElement(submitLink);


         // The right part of the table.
         cell = new HTMLTableCell();
         row.AddInnerHTMLElement(cell);
         cell.SetHeight("25");
         // The filler cell takes the remaining width so the label, box and button stay packed to
         // the left.
         cell.SetWidth("100%");
         cell.SetNoWrap(true);


         // Create a second table below it for the spacer.
         table = new HTMLTable();
         result.AddInnerHTMLElement(table);
         table.SetCellSpacing("0");
         table.SetCellPadding("0");
         table.SetWidth("100%");
         table.SetBorder("0");

         row = new HTMLTableRow();
         table.AddInnerHTMLElement(row);


         cell = new HTMLTableCell();
         row.AddInnerHTMLElement(cell);
         try {
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
            HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
            myImg.SetHeight("10");
            cell.AddInnerHTMLElement(myImg);
         } catch (Exception e) {
            log.Error("Unable to create spacer image: " + e.getMessage());
         }
      } else {
         HTMLInput searchSubmitButton;

         // The submit input is named FORM_SUBMIT, and its label and access key come from localized
         // message tables. Its constructor value is replaced by SetValue on the next line.
         searchSubmitButton = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, FORM_SUBMIT, m_asOwner.GetString(46, "ptmsgs_portal508quickkeymsgs"));
         searchSubmitButton.SetValue(m_asOwner.GetString(341, "ptmsgs_portalcommonmsgs"));
         searchSubmitButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

         searchSubmitButton.SetAccessKey(m_asOwner.GetString(4, "ptmsgs_portal508quickkeymsgs"));

         cell.AddInnerHTMLElement(searchSubmitButton);

         // The right part of the table.
         cell = new HTMLTableCell();
         row.AddInnerHTMLElement(cell);
         cell.SetHeight("25");
         cell.SetWidth("100%");
         cell.SetNoWrap(true);
      }

      return result;
   }
}
