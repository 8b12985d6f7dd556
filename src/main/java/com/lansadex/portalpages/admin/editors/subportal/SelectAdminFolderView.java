package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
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
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The View for selecting an admin folder<br/><br/>
 *
 */
public class SelectAdminFolderView extends SelectPTObjectView {
  
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.subportal.SelectAdminFolderView");

  /** 
   * The <CODE>STR_MVC_CLASS_NAME</CODE> is a constant that shows the string name of the view
   */
  public static final String STR_MVC_CLASS_NAME = "SelectAdminFolderView";
  
  /** 
   * The <CODE>HTMLINPUT_TREEASID</CODE> is a constant that shows the HTML input input name
   */
  public static final String HTMLINPUT_TREEASID = "in_hi_TreeSpaceID";

  /** 
   * The <CODE>HTMLHIDDEN_ADMINFOLDER_SPACE</CODE> is a constant that shows the HTML hidden input name for the admin folder space
   */
  public static final String HTMLHIDDEN_ADMINFOLDER_SPACE = "in_hi_AdminFolderSpaceID";


  /** 
   * <b>Description copied from parent class:</b> 
   * Returns an instance of the class<br/><br/>
   */
  public Object Create() {
    return new SelectAdminFolderView();
  }


  
  /** 
   * <b>Description copied from parent class:</b>
   *  Displays the JavaScript for the control
   * <br/><br/>
   * @return The HTMLScript to display
   */
  @Override
  public HTMLScript DisplayJavascript() {
    // Start from the parent's script so its functions remain; the functions built below are
    // appended to it.
    HTMLScript myScript =super.DisplayJavascript();
    
    ////START CUSTOM Javascript
    //  //Go to the Tree
    ASURL myNewTree = new ASURL(m_asOwner);
    myNewTree.SetLinkCreateNewSpace("Tree", m_asOwner);
    myNewTree.SetSubSpaceKey( ((ISelectPTObjectModelRO) m_model).GetUniqueString("SelectPTObjectTree"));
    myNewTree.SetControl("StartTree");
    myNewTree.AddControlArgument( "RootID", XPConvert.ToString( 1) );
    myNewTree.AddControlArgument( "Multi", ((ISelectPTObjectModelRO) m_model).GetTreeMultiSelect() );
    myNewTree.AddControlArgument( "SelectMd", XPConvert.ToString( ((ISelectPTObjectModelRO) m_model).GetTreeLeafType()) );
    myNewTree.AddControlArgument( "SubmitMd", XPConvert.ToString( 1 ));
    myNewTree.AddControlArgument( "Form", "mainform");
    myNewTree.AddControlArgument( "Input", ((ISelectPTObjectModelRO) m_model).GetUniqueString(HTMLINPUT_TREEASID));
    myNewTree.AddControlArgument( "Submit",((ISelectPTObjectModelRO) m_model).GetUniqueString("OnReturnFromTree"));
    myNewTree.AddControlArgument( "Class", ((ISelectPTObjectModelRO) m_model).GetObjectClassIDs());
    myNewTree.AddControlArgument( "Select", ((ISelectPTObjectModelRO) m_model).GetSelectedItems());
    myNewTree.AddControlArgument( "Access", XPConvert.ToString(((ISelectPTObjectModelRO) m_model).GetAccessLevel()));
    // Title and SubTitle are sent only when not null. Hide and Filter below are skipped when they
    // equal the empty string.
    if(null != ((ISelectPTObjectModelRO)m_model).GetTreeTitle()){
      myNewTree.AddControlArgument("Title", ((ISelectPTObjectModelRO) m_model).GetTreeTitle());
    }

    if(null != ((ISelectPTObjectModelRO)m_model).GetTreeSubTitle()){
        myNewTree.AddControlArgument("SubTitle", ((ISelectPTObjectModelRO) m_model).GetTreeSubTitle());
    }

    if(!"".equals( ((ISelectPTObjectModelRO) m_model).GetHiddenObjects())){
        myNewTree.AddControlArgument("Hide", ((ISelectPTObjectModelRO) m_model).GetHiddenObjects());
    }

    if(!"".equals( ((ISelectPTObjectModelRO) m_model).GetTreeQueryFilter())){
      myNewTree.AddControlArgument("Filter", ((ISelectPTObjectModelRO) m_model).GetTreeQueryFilter());
    }

    // The tree is limited to one community only for a positive folder ID. Zero or a negative ID
    // leaves it unrestricted.
    if (0 < ((ISelectPTObjectModelRO) m_model).GetCommunityFolderID()){/*restrict view to a specific community*/
      myNewTree.AddControlArgument( "CommunityMode", 2);
      myNewTree.AddControlArgument( "CommunityID", ((ISelectPTObjectModelRO) m_model).GetCommunityFolderID() );
    }

    // This URL reopens a tree that already exists. The browser appends its spaceID from the
    // input's value in the OpenTree function.
    ASURL myOldTree = new ASURL(m_asOwner);
    myOldTree.SetLinkCreateNewSpace("Tree", m_asOwner);
    myOldTree.SetControl("RefreshTree");
    myOldTree.AddControlArgument( "Select", ((ISelectPTObjectModelRO) m_model).GetSelectedItems());
    myOldTree.IsSubSpace();

    // This is the parent-folder chooser for "create new". Its subspace key must equal the value
    // given to the input in AddHTMLToActionBar. Its Input argument must name that same input, and
    // its Submit names the CreateAdminFolder function defined below.
    ASURL createFolderTree = new ASURL(m_asOwner);
    createFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
    createFolderTree.SetSubSpaceKey("SubPortalAdminFolderSubSpace");
    createFolderTree.SetControl("StartTree");
    createFolderTree.AddControlArgument("RootID" , "1" );
    createFolderTree.AddControlArgument("Multi" , XPConvert.ToString(false) );
    createFolderTree.AddControlArgument("SelectMd" , XPConvert.ToString(3) );
    createFolderTree.AddControlArgument("SubmitMd" , XPConvert.ToString( 2 ));
    createFolderTree.AddControlArgument("Form" , "mainform");
    createFolderTree.AddControlArgument("Input" ,  ((ISelectPTObjectModelRO) m_model).GetUniqueString(HTMLHIDDEN_ADMINFOLDER_SPACE));
    createFolderTree.AddControlArgument("Submit" , "CreateAdminFolder");
    createFolderTree.AddControlArgument("Title" , m_asOwner.GetString(1889, "ptmsgs_portaladminmsgs"));
    createFolderTree.AddControlArgument("SubTitle" , m_asOwner.GetString(1888, "ptmsgs_portaladminmsgs"));
    createFolderTree.AddControlArgument("Class" , XPConvert.ToString(20));
    
    
    // A failure here is logged and rethrown with a localized message. The page then fails instead
    // of rendering links that call a ChooseParent function that is not there.
    try {//try, catch to make sure exceptions don't just die without an error at the webserver
    
      XPStringBuilder sb = new XPStringBuilder(300);
      sb = new XPStringBuilder(200);//starting module
        // This name must match the onclick handler set in AddHTMLToActionBar.
        sb.Append("function ").Append("ChooseParent").Append("()\n");
        sb.Append("{\n");
          sb.Append("    window.open('").Append(createFolderTree.GetURLAsString()).Append("', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
        sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());
    }catch(Exception e){
      log.Error(e, "SelectAdminFolderView::DisplayJavascript The following error occured when trying to display the JavaScript: "  +e.getMessage());
      throw new XPException(m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"),e);
    }   
    
    
    
    
    // In this block an HTMLException is only logged. The script built up to that point is still
    // returned.
    try{
      XPStringBuilder sb = new XPStringBuilder(200);//starting module
        //Open the tree
        sb.Append("function "+((ISelectPTObjectModelRO) m_model).GetUniqueString("OpenTree")+"(myInput)\n");
        sb.Append("{\n");
          sb.Append("  if (myInput.value == '') {\n");
            sb.Append("    window.open('").Append(myNewTree.GetURLAsString()).Append("', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
          sb.Append("  } else {\n");
          sb.Append("    window.open('").Append(myOldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
          sb.Append("  }\n");
        sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(200);//On return from the tree
        // This name must match the Submit argument given to the new-tree URL, so the tree calls it
        // when it closes.
        sb.Append(" function "+((ISelectPTObjectModelRO) m_model).GetUniqueString("OnReturnFromTree")+"()");
        sb.Append(" {");
          sb.Append(" \tpostToSelf('"+((ISelectPTObjectModelRO) m_model).GetUniqueInt(30)+"');");
        sb.Append(" }");
      myScript.AddInnerHTMLString(sb.ToString());

      // This is the editor URL for the popup. The folder ID is added in the browser from the
      // tree's result.
      ASURL myPopUpURL = ((EditorAS) m_asOwner).GoToSubEditor("AdminFolderEditor", "AdminFolderEditor", 1, "classID",XPConvert.ToString(20));
      sb = new XPStringBuilder(200);//On return from the popup
        sb.Append("function CreateAdminFolder(myArray)\n");
        sb.Append("{\n");
          // A missing or empty result array opens nothing. Only the first element's ObjectID is
          // used.
          sb.Append("  if ((myArray) && (myArray.length > 0)) {\n");
            sb.Append("    window.open('").Append(myPopUpURL.GetURLAsString()).Append("&").Append("folderID").Append("=").Append("' + myArray[0].").Append("ObjectID").Append(", 'PopUpCreateMode', 'location=no,menubar=no,height=600,width=800');\n");
          sb.Append("  }\n");
        sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(200);//POP open the editor required
      sb.Append(" function "+((ISelectPTObjectModelRO) m_model).GetUniqueString("EditObject")+"(varURL,varIndex)");
      sb.Append(" {");
      // Suffixing the window name with the index gives each row its own editor window. Editing the
      // same row again reuses that window.
      sb.Append("    window.open(varURL,'PopUpEditMode' + varIndex,'location=no,menubar=no,scrollbars,height=600,width=800');\n");
      sb.Append(" }");     
      myScript.AddInnerHTMLString(sb.ToString());

    }catch(HTMLException he){
      log.Error(he, "SelectPTObjectView::DisplayJavascript The following error occured when trying to display the JavaScript: "  +he.getMessage());
    }



    ////END CUSTOM Javascript
    
    
    return myScript;
  }
  
  
  /** 
   * <b>Description copied from parent class:</b> 
   * A helper method to add the HTML to the top of the AS. Used when subclassing for added actions<br/><br/>
   * @param _myRow The row to add HTMLElements to
   */
  @Override
  protected void AddHTMLToActionBar(HTMLTableRow _myRow){
    ISelectPTObjectModelRO myROModel = (ISelectPTObjectModelRO) m_model;
    Object [][] arrCreateNewInfo = myROModel.GetCreateNewInfo();

    // The create buttons appear only when create-new info exists and either multi-select is on or
    // there are no read-only items. One cell is added per entry.
    if(null != arrCreateNewInfo && (XPConvert.ToBoolean(myROModel.GetTreeMultiSelect()) || 0 == myROModel.GetReadOnlyItems().GetCount())){
      for(int i = 0; i < arrCreateNewInfo.length; i++){
          //create a new cell, add it to the passed row
          HTMLTableCell myCell = new HTMLTableCell();
          _myRow.AddInnerHTMLElement(myCell);
          myCell.SetHeight("25");
          myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
          myCell.SetNoWrap(true);
          myCell.AddInnerHTMLString("&nbsp;");

          //create the action element
          //do some lookups on the GIF, developer wants a create new
          PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_NEW, true, m_asOwner);
          HTMLImg myCreateIcon = (HTMLImg) myConstruct.GetHTMLElement();
          myCreateIcon.SetAlt("");
          myCreateIcon.SetAlign("absmiddle");

          //the gif, developer wants the specific object
          myConstruct = UIConstructFactory.GetConstruct((PTImageType) arrCreateNewInfo[i][3], true, m_asOwner);
          HTMLImg myImage = (HTMLImg)  myConstruct.GetHTMLElement();
          myImage.SetAlt("");
          myImage.SetAlign("absmiddle");

          //the link opens the parent folder chooser
          HTMLAnchor myAnchor = new HTMLAnchor("#");
          myAnchor.SetOnClick("ChooseParent(); return false;");
          myAnchor.AddInnerHTMLElement(myCreateIcon);
          myAnchor.AddInnerHTMLElement(myImage);

          //finally add the label text
          HTMLSpan mySpan = new HTMLSpan();
          myAnchor.AddInnerHTMLElement(mySpan);
          mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
          mySpan.AddInnerHTMLString( (String) arrCreateNewInfo[i][2]);
          mySpan.AddInnerHTMLString("&nbsp;");
          mySpan.AddInnerHTMLString("&nbsp;");
          
          myCell.AddInnerHTMLElement(myAnchor);
          myCell.AddInnerHTMLString("&nbsp;");
                  
          // The input's name must equal the Input argument of the parent-folder tree so the tree
          // writes into it. Its first value is that tree's subspace key.
          HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((ISelectPTObjectModelRO) m_model).GetUniqueString(HTMLHIDDEN_ADMINFOLDER_SPACE),"");
          myCell.AddInnerHTMLElement(myInput);
          myInput.SetValue("SubPortalAdminFolderSubSpace");
      }
    }
  }
  
  /** 
   * <b>Description copied from parent class:</b> 
   * Returns the HTMLElement list for this PTObject<br/><br/>
   * 
   * @param _saData The PTObjectList of data
   * @param _nRowIndex The row index to display
   * @return The HTMLELement for the row
   */
  public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex){
    // The name column always comes first. The move actions are added only when the model enables
    // them.
    HTMLElementCollection result = new HTMLElementCollection();

    
    //display the Name Column
    result.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));
    
    //display the moveable actions if that option is turned on
    if(((ISelectPTObjectModelRO) m_model).GetEnableMoveRowActions()){
      //display the move actions
      result.AddInnerHTMLElement(super.GetHTMLForMoveRowActions(_nRowIndex));
    }
    
    return result;
  }
  
  /** 
   * <b>Description copied from interface:</b> 
   *An instance of MVCClass that implements is required to return it's name
   *<br/><br/>
   *@return A String representing the key for this class 
   */
  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

}
