package com.lansadex.portalpages.condition.conditiontypes;

import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListView;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.IGrowableListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/*
 * A UC which supports an IP address.
 */
public class IPAddressListView extends GrowableListView
{
  public static final String STR_MVC_CLASS_NAME = "IPAddressListView";
  
  
  /*
   * These 4 settings allow 4 boxes to be added as sets.  They are the base names of the HTML inputs,
   * and are also used by the model to read the posted values.
   */
  public static final String HTMLINPUT_IPBOX_1 = "in_tx_IPBox1";
  /**
   * Renaming any of these renames the posted fields; IPAddressListModel.SaveRow reads them back
   * through the same constants.
   */
  public static final String HTMLINPUT_IPBOX_2 = "in_tx_IPBox2";
  public static final String HTMLINPUT_IPBOX_3 = "in_tx_IPBox3";
  public static final String HTMLINPUT_IPBOX_4 = "in_tx_IPBox4";
  
  /**
   * This is required, and must fit the pattern presented.
   */
  public Object Create()
  {
      return new IPAddressListView();
  }

  /**
   * This is required, and must fit the pattern presented.
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  /**
   * This method takes the data for a row and returns a cell which contains the list for that row.
   * If you are implementing this, remember that your HTML must be compatible with the state of your 
   * array data.
   * If you want to populate the list with dynamic values, you should should stick them in the SAData
   * in your model so ViewState will save them. 
   * @param _saData A IPTGrowableSortedArrayWrapperRO that wraps the owning model's data
   * @param _nRowIndex The index of the row currently being created.
   * @return An HTML element for the specific row. Can contain other elements.
   */
  public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData,int _nRowIndex)
  {
	
//	Column numbers
	//0 - ID
	//1 - IP Box1
	//2 - IP Box2
	//3 - IP Box3 
	//4 - IP Box4
    HTMLTableCell myCell=new HTMLTableCell();
    myCell.SetWidth("100%");
    myCell.SetHeight("30");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetNoWrap(true);
    myCell.AddInnerHTMLString("&nbsp;");
    
    // Retrieve the standard list icon from the owning model.
    PTImageType imgRowIcon=((IGrowableListModelRO)m_model).GetRowIcon();
    // The row icon is optional; without one, neither the icon nor its trailing space is added.
    if (null!=imgRowIcon)
    {
      myCell.AddInnerHTMLElement(GetHTMLForIcon(imgRowIcon));
      myCell.AddInnerHTMLString("&nbsp;");
    }
    
	//Now start adding the IP form fields
	//Note, here we use a function on the row that ensures a unique name.  Otherwise, a
	//page with a standard row added on it can possibly have TWO fields with the same name.  (Bad, that!)
	HTMLInput myInput=new HTMLInput(HTMLInputTypes.TEXT_TYPE,((IGrowableListModelRO)m_model).GetUniqueString(HTMLINPUT_IPBOX_1)+_nRowIndex,"");
	// The name ends in the row index, and SaveRow rebuilds the same name to read this box back.
	myCell.AddInnerHTMLElement(myInput);
	myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    // Columns 1 to 4 must hold a String or null, or this cast throws ClassCastException.
    myInput.SetValue((String)_saData.GetItem(_nRowIndex, 1));
    // Three characters fit one dotted-decimal part such as 255; only the length is limited here.
    myInput.SetMaxLength("3");
    myInput.SetSize("3");
	// A bold dot separates the boxes, so boxes 1 to 3 are each followed by one and box 4 is not.
	myCell.AddInnerHTMLString(" <b>.</b> ");
	
	myInput=new HTMLInput(HTMLInputTypes.TEXT_TYPE,((IGrowableListModelRO)m_model).GetUniqueString(HTMLINPUT_IPBOX_2)+_nRowIndex,"");
	myCell.AddInnerHTMLElement(myInput);
	myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    myInput.SetValue((String)_saData.GetItem(_nRowIndex, 2));
	myInput.SetMaxLength("3");
    myInput.SetSize("3");
	myCell.AddInnerHTMLString(" <b>.</b> ");

	myInput=new HTMLInput(HTMLInputTypes.TEXT_TYPE,((IGrowableListModelRO)m_model).GetUniqueString(HTMLINPUT_IPBOX_3)+_nRowIndex,"");
	myCell.AddInnerHTMLElement(myInput);
	myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    myInput.SetValue((String)_saData.GetItem(_nRowIndex, 3));
	myInput.SetMaxLength("3");
    myInput.SetSize("3");
	myCell.AddInnerHTMLString(" <b>.</b> ");

	myInput=new HTMLInput(HTMLInputTypes.TEXT_TYPE,((IGrowableListModelRO)m_model).GetUniqueString(HTMLINPUT_IPBOX_4)+_nRowIndex,"");
	myCell.AddInnerHTMLElement(myInput);
	myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    myInput.SetValue((String)_saData.GetItem(_nRowIndex, 4));
	myInput.SetMaxLength("3");
    myInput.SetSize("3");	
    
    return myCell;
  }
  
}
