package com.lansadex.portalpages.browsing.editors.dircommon.doctype;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * @class DocTypePlugInView
 * @brief
 * This class is a plug-in for the editor, it will allow the editors of
 * the Directory Space and Card objects to choose a Document type
 * from the virtual library
 */
public class DocTypePlugInView
    extends EditorView {

  private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("Portal_Browsing"),
      "com.lansadex.portalpages.browsing.editors.dircommon.doctype.DocTypePlugInView");

  private AActivitySpace m_asasParent;

  public static final String STR_MVC_CLASS_NAME = "DocTypePlugIn";

  /**
   * Defined in DisplayJavascript and passed to the tree as its Submit argument; both read this one
   * constant.
   */
  private static final String JSREPOST_DOCTYPE_FUNC =
      "frmRepostDocTypeChosen";

  /** the HTML radio button that chooses between default docType, or
      DocType from virtual library */
  public final static String HTMLRADIO_DOCTYPE = "in_ra_DocType";

  /** this is the form name of the hidden member that contains the server space id of the DocType */
  public final static String HTMLHIDDEN_DOCTYPE =
      "in_hi_DocTypeServerSpaceID";

  /** This is the button that brings up the OpenTree in another window */
  public final static String HTMLBUTTON_EDITOR_CHOOSEDOCTYPE =
      "in_bu_ChooseDocType";

  public Object Create() {
    return new DocTypePlugInView();
  }

  /** This Diplays the radio button choice of:
         -default Doctype
         -chosen doctype from the library
      This also displays the name of the Doctype that has been selected and a button.
      This button causes a tree to launch so that the user can choose the desired Doctype.
  */
  public HTMLElement Display() {
    HTMLElementCollection result = new HTMLElementCollection();

    try {

      //put a comment in the html so that its obvious where this html is coming from
      HTMLComment myComment = new HTMLComment(
          "Begin: Display DocTypePlugInView");
      result.AddInnerHTMLElement(myComment);

      //Header info
      result.AddInnerHTMLElement(super.GetHeaderView(
          m_asOwner.GetString(336,
                              "ptmsgs_portalbrowsingmsgs")));

      //Table
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);

      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");

      //Table Row
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      //Table Cell
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);

      // This shows Section Name
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(338,
          "ptmsgs_portalbrowsingmsgs"));

      //Table Use Default
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);

      //grab the doctype ID so that we can display this
      int nDocTypeID = ((IDocTypePlugInModelRO) m_model).
          GetSelectedDocTypeID();

      //The radio button
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE,
                                        HTMLRADIO_DOCTYPE, "");
      // The second radio uses the opposite test, so exactly one of the two is checked.
      myInput.SetChecked(0 == nDocTypeID);
      myInput.SetValue("0");
      myCell.AddInnerHTMLElement(myInput);

      //Label for radio button
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(339,
          "ptmsgs_portalbrowsingmsgs"));

      //Table Row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      //blank space
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);

      //Table Choose doctype
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);

      //DocType radio button
      myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE,
                              HTMLRADIO_DOCTYPE, "");
      myInput.SetValue("1");
      myInput.SetChecked(0 != nDocTypeID);
      myCell.AddInnerHTMLElement(myInput);

      //Label for the DocType radio button
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(340,
          "ptmsgs_portalbrowsingmsgs"));

      //go ahead and get the DocTypeName that we need to add
      String strDocTypeName = ((IDocTypePlugInModelRO) m_model).
          GetSelectedDocTypeName();
      // An empty name shows message 343 in its place.
      if ("".equals(strDocTypeName)) {
        strDocTypeName = m_asOwner.
            GetString(343,
                      "ptmsgs_portalbrowsingmsgs");
      }

      //NBSP
      mySpan.AddInnerHTMLString("&nbsp;");

      // Only the name is encoded; the &nbsp; spacers are added as raw markup.
      mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strDocTypeName));

      //NBSP
      mySpan.AddInnerHTMLString("&nbsp;");

      //hidden element containing the DocTypespaceID
      myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,
                              HTMLHIDDEN_DOCTYPE,
                              "");
      // Added to the outer collection, not a cell; the button still reaches it by name through
      // document.mainform.
      result.AddInnerHTMLElement(myInput);
      //for the having the DocTypeSubSpaceID
      String strDocTypeServerSpaceID = ((IDocTypePlugInModelRO) m_model).
          GetDocTypeSubSpaceID();
      //if it is the default data then set the value to ""
      //that way the tree will look at the first iteration of root
      if (strDocTypeServerSpaceID.equals(DocTypePlugInModel.DEFAULTDATA)) {
        myInput.SetValue("");
      }
      else {
        myInput.SetValue(strDocTypeServerSpaceID);
      }

      //Button that opens the tree window to choose the doctype
      myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,
                              HTMLBUTTON_EDITOR_CHOOSEDOCTYPE, "");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetValue(m_asOwner.
          GetString(342, "ptmsgs_portalbrowsingmsgs"));
      myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
      // Passes the hidden field itself so the script can read its current value when clicked.
      myInput.SetOnClick("OpenDocTypeTree(document.mainform." +
                         HTMLHIDDEN_DOCTYPE + ");");

      //put another comment up that signifies finish
      myComment = new HTMLComment(
          "End: Display CardSubmitAdvancedDataSourceView");
      result.AddInnerHTMLElement(myComment);
    }
    catch (HTMLException he) {
      log.
          Error(he,
                "DocTypePlugIn::Display The following error occured when trying to display the HTML: " +
                he.getMessage());

      //Throw an exception
      throw new XPException(m_asOwner.
                            GetString(341,
                                      "ptmsgs_portalbrowsingmsgs"), he);

    }

    //finished
    return result;
  }

  /** Displays the Javascript that is associated with this Mainplugin page
      @return HTMLScript to be inserted into docHead.*/
  public HTMLScript DisplayJavascript() {
    // we know the form name.
    String strFormName = "mainform";

    // add the HTMLScript for the tree to the page.
    HTMLScript result = new HTMLScript("text/javaScript");
    try {
      //Create an AS URL for a new Tree MVC and set
      //it up for the library
      ASURL myNewTree = new ASURL(m_asOwner);
      myNewTree.SetLinkCreateNewSpace("Tree",
                                      m_asOwner);
      // The same key RefreshItemFromTree uses to find the tree's model after the repost.
      myNewTree.SetSubSpaceKey(((IDocTypePlugInModelRO) m_model).
                               GetDocTypeTREESUBSPACE());
      myNewTree.SetControl("StartTree");

      //Tell it that its going to be single select
      myNewTree.AddControlArgument("Multi",
                                   XPConvert.ToString(false));
      //For this we are starting at the root, this is the
      //first iteration.
      myNewTree.AddControlArgument("RootID", "1");
      //Set both the submit mode and the select mode
      myNewTree.AddControlArgument("SubmitMd",
                                   XPConvert.ToString(1));
      myNewTree.AddControlArgument("SelectMd",
                                   XPConvert.ToString(2));

      //These are the tree controls that tell it what form to submit back to
      //what input to set and then what javascript submit function to use
      myNewTree.AddControlArgument("Form", strFormName);
      myNewTree.AddControlArgument("Input",
                                   HTMLHIDDEN_DOCTYPE);
      myNewTree.AddControlArgument("Submit",
                                   JSREPOST_DOCTYPE_FUNC);

      //add the tree class as an argument
      myNewTree.AddControlArgument("Class",
                                   XPConvert.ToString(37));

      //Create an ASURL for an old Tree MVC to be used
      //if the location field was loaded from and existing record
      ASURL myOldTree = new ASURL(m_asOwner);
      myOldTree.SetLinkCreateNewSpace("Tree",
                                      m_asOwner);
      myOldTree.IsSubSpace();

      //make the javascript function to open up the library
      XPStringBuilder sb = new XPStringBuilder(200);
      sb.Append("function OpenDocTypeTree(myInput)\n");
      sb.Append("{\n");
      // Empty field: open a fresh tree from root 1; otherwise reopen the existing space, with its
      // id appended as spaceID. Both branches target the window named _blank3, so a second click
      // reuses that window.
      sb.Append("  if (myInput.value == '') {\n");
      sb.Append("    window.open('").Append(myNewTree.
                                            GetURLAsString()).Append("', '_blank3'").
          Append(", '").
          Append(TreeConstants.GetJavascriptTreeWindowAttributes()).
          Append("');\n");
      sb.Append("  } else {\n");
      sb.Append("    window.open('").Append(myOldTree.GetURLAsString()).Append("&").
          Append("spaceID")
          .Append("=' + myInput.value").
          Append(", '_blank3'").
          Append(", '").
          Append(TreeConstants.GetJavascriptTreeWindowAttributes()).
          Append("');\n");
      sb.Append("  }\n");
      sb.Append("}\n");

      //add this function to the HTMLScriptElement
      result.AddInnerHTMLString(sb.ToString());

      //make the repost (second) function for the tree to be able to call
      sb = new XPStringBuilder(150);
      // Produces "function frmRepostDocTypeChosen()\n {\n\tpostToSelf(40);\n}".
      sb.Append("function ").Append(JSREPOST_DOCTYPE_FUNC).Append("()\n {\n\t").
          Append("postToSelf").Append("(").
          Append(DocTypePlugInRepostControl.POSTTOSELF_ACTION_DOCTYPE_CHOSEN)
          .Append(");\n}\n");

      //add this other function to the HTMLScriptElement
      result.AddInnerHTMLString(sb.ToString());

    }
    catch (HTMLException he) {
      // Errors are only logged; the script element is returned with whatever was added before the
      // failure.
      log.Error(he,
                "DocTypePlugIn::DisplayJavascript couldn't add javascript to the HTMLScript element: " +
                he.getMessage());
    }

    return result;
  }

  /** Return the name of the plugin space */
  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

  /** override of init, this will use the default model implmentation
   also capture the AS parent of this view
   @param model the model to use
   @param parent the parent activity space
   */
  public void Init(IModelRO model, AActivitySpace parent) {
    super.Init(model, parent);

    m_asasParent = parent;
  }
}
