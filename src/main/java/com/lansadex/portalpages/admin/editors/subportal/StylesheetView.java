package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.IXPDictionaryEntry;
import com.lansadex.openfoundation.util.IXPDictionaryEnumerator;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The SubPortal Stylesheet View.<br/><br/>
 * 
 */
public class StylesheetView extends EditorView {
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.subportal.StylesheetView");

  /** 
   * The <CODE>STR_MVC_CLASS_NAME</CODE> is a constant that shows the string name of the view
   */
  public static final String STR_MVC_CLASS_NAME = "SubPortalStylesheet";
  
  /**
   * The <CODE>HTMLSELECT_STYLESHEET</CODE> is a constant that holds the string name of the associated input
   */
  public static final String HTMLSELECT_STYLESHEET = "in_se_StyleSheet";
   
  
  /** 
   * <b>Description copied from parent class:</b> 
   * Returns an instance of the class<br/><br/>
   */
  public Object Create() {
    //Return a blank instance of the view
    return new StylesheetView();
  }


  /** 
   * <b>Description copied from parent class:</b> 
   * Displays HTML for the view<br/><br/>
   * @return The HTML element container for the body block of the display
   */
  @Override
  public HTMLElement Display(){
    // Renders a first row with a label, the stylesheet pulldown and a filler cell. A second row
    // spans all three cells with explanatory text.
    HTMLElementCollection result =new HTMLElementCollection();
    
    try{      
      HTMLTable myTable = new HTMLTable();
      // The table is added before it is filled. If an exception occurs, whatever was built so far
      // is still returned.
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
       
      
      HTMLTableRow myRow = new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      myTable.AddInnerHTMLElement(myRow);
        
      HTMLTableCell myCell=new HTMLTableCell();
      myCell.SetWidth("100");//FIXED SPACING
      myCell.SetNoWrap(true);
      myRow.AddInnerHTMLElement(myCell);
      myCell.AddInnerHTMLString(m_asOwner.GetString(2784,"ptmsgs_portaladminmsgs"));
      myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);        
        
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
  
      
      ////All the HTML for the Displaying of HTML lies up here
      HTMLSelect styleSelect = new HTMLSelect(HTMLSELECT_STYLESHEET, "subPortalStyleSheet");
      styleSelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
      
      HTMLOption styleOption = null;
      ISubPortalModelRO myModel = (ISubPortalModelRO) m_model;
      String strStyleSheet = myModel.GetStyleSheet();

      
      //add an empty string option
      styleOption = new HTMLOption("");
      styleOption.AddInnerHTMLString(m_asOwner.GetString(2786, "ptmsgs_portaladminmsgs"));
      styleSelect.AddInnerHTMLElement(styleOption);
      
      IXPDictionary styleSheets = myModel.GetStyleSheetOptions();
      // A null dictionary leaves only the empty option. Each key is the displayed name and each
      // value is the submitted CSS file.
      if(null != styleSheets){
        IXPDictionaryEnumerator options = styleSheets.GetEnumerator();
        while(options.MoveNext()){
          IXPDictionaryEntry option = options.GetCurrentDictionaryEntry();
          String styleName = (String) option.GetKey();
          String styleCssFile = (String) option.GetValue();
          
          styleOption = new HTMLOption(styleCssFile);
          styleOption.AddInnerHTMLString(styleName);
          styleSelect.AddInnerHTMLElement(styleOption);
        }     
      }

      
      // Preselect only a non-empty stored value. Otherwise the select keeps its default.
      if(null != strStyleSheet && !strStyleSheet.equals("")){
        try{   
          styleSelect.SetValue(strStyleSheet);
      	}catch(Exception e){
          //ignore since if the value dosn't exist, there is now way to set it
      	}
      }
      
      myCell.AddInnerHTMLElement(styleSelect);
      
      //add blank filler cell
      myCell=new HTMLTableCell();
      myCell.SetWidth("100%");
      myRow.AddInnerHTMLElement(myCell);

      myRow=new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      myTable.AddInnerHTMLElement(myRow);      
      
      myCell=new HTMLTableCell();
      // A span of 3 matches the three cells of the first row.
      myCell.SetColSpan("3");
      myRow.AddInnerHTMLElement(myCell);      
      myCell.AddInnerHTMLString(m_asOwner.GetString(3207,"ptmsgs_portaladminmsgs"));
    }catch(Exception e){
      // Any failure while building the table is reported as a serious UI error rather than thrown.
      GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Common"), "StylesheetView::Display",e,true, UIErrorLevel.SERIOUS, m_asOwner.GetString(2783, "ptmsgs_portaladminmsgs"));
    }

    return result;
  }


  /** 
   * <b>Description copied from parent class:</b>
   *  Allows for the Display of JavaScript<br/><br/>
   * @return The HTML scripts
   */
  @Override
  public HTMLScript DisplayJavascript(){    
    // This view adds no script of its own.
    return null;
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
