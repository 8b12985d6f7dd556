/*
 * Renders the rows of the select-for-import list from the model stored as STOR_SelectForImport.
 * Each row is built from an icon cell, chosen by the class ID in column 1, and a name cell that
 * shows the name with the description beneath it. Rows whose class ID is 520 get neither a
 * checkbox nor any cells, so they cannot be selected for deletion. The static icon method takes
 * the class-ID column and the language as arguments so it can be used without an instance.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class MigrationSelectForImportView
  extends ExpListView
{
  private static OpenLogger log;
  public static final String STR_MVC_CLASS_NAME = "MigrationSelectForImportView";
  
  public Object Create()
  {
    return new MigrationSelectForImportView();
  }
  
  public String GetName()
  {
    return "MigrationSelectForImportView";
  }
  
  protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
  {
    HTMLTableCell myCell = new HTMLTableCell();
    
    MigrationSelectForImportModel myModel = (MigrationSelectForImportModel)m_asOwner.GetModel("STOR_SelectForImport");
    PTGrowableSortedArrayWrapper saData = myModel.GetItems();
    int nClassID = XPConvert.ToInteger(saData.GetItem(_nRowIndex, 1));
    // A class-520 row keeps the bare cell, so it has no delete checkbox.
    if (nClassID != 520)
    {
      myCell = super.GetHTMLForCheckBox(_nRowIndex);
      myCell.SetVAlign("top");
    }
    return myCell;
  }
  
  protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
  {
    HTMLTableCell myCell = new HTMLTableCell();
    myCell.SetWidth("100%");
    myCell.SetHeight("30");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetNoWrap(false);
    
    HTMLSpan mySpan = new HTMLSpan();
    mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.AddInnerHTMLElement(mySpan);
    try
    {
      Object oPTObjectName = _saData.GetItem(_nRowIndex, 3);
      mySpan.AddInnerHTMLString("&nbsp;");
      // The name and description are added through the encoded-string call, while the non-breaking
      // spaces are added as raw markup.
      mySpan.AddInnerHTMLEncodedString((String)oPTObjectName);
      
      Object oPTObjectDesc = _saData.GetItem(_nRowIndex, 4);
      // A description is shown on its own line whenever one is present; an empty string still
      // produces the line break.
      if (null != oPTObjectDesc)
      {
        HTMLBr myBr = new HTMLBr();
        mySpan.AddInnerHTMLElement(myBr);
        mySpan.AddInnerHTMLString("&nbsp;");
        mySpan.AddInnerHTMLEncodedString(XPConvert.ToString(oPTObjectDesc));
      }
    }
    catch (Exception e)
    {
      log.Error(e, "MigrationSelectForImportView::GetHTMLForNameColumn: Unknown Error e: " + e.getMessage());
    }
    return myCell;
  }
  
  public static HTMLTableCell GetHTMLForIconColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex, int viewIconColumnID, String languageID)
  {
    HTMLTableCell myCell = new HTMLTableCell();
    myCell.SetWidth("20");
    myCell.SetVAlign("top");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetNoWrap(false);
    
    HTMLSpan mySpan = new HTMLSpan();
    mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.AddInnerHTMLElement(mySpan);
    try
    {
      // The class ID is read from whatever column the caller passes; the instance overload uses
      // column 1.
      int nClassID = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, viewIconColumnID));
      
      HTMLImg myImage;
      if (nClassID == 6)
      {
        // Class IDs 6, 515 and 519 use fixed images; every other class uses the default icon that
        // the class-type descriptor manager gives for the language.
        myImage = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ICON_ACTIVITY_RIGHT_CUSTOM).GetHTMLElement();
      }
      else if (nClassID == 515)
      {
        myImage = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ICON_FOLDER).GetHTMLElement();
      }
      else if (nClassID == 519)
      {
        myImage = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ICON_SUBPORTAL_RULE).GetHTMLElement();
      }
      else
      {
        ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
        
        myImage = ptClassTypeDescManager.GetDefaultIconForClassType(nClassID, languageID);
        if (nClassID == 17)
        {
          // For class 17 the default icon is swapped for the folder-contents image, but its alt
          // text is kept.
          HTMLImg substituteImage = new HTMLImg("portal/public/img/icon_folder_contents.gif", myImage.GetAlt());
          
          myImage = substituteImage;
        }
      }
      mySpan.AddInnerHTMLElement(myImage);
    }
    catch (Exception e)
    {
      // If the lookup or cast fails, the error is logged and the cell is returned without an
      // image.
      log.Error(e, "MigrationSelectForImportView::GetHTMLForIconColumn: Unknown Error e: " + e.getMessage());
    }
    return myCell;
  }
  
  protected HTMLTableCell GetHTMLForIconColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
  {
    // The icon lookup uses the language from the current user's personal settings.
    String languageID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
    
    return GetHTMLForIconColumn(_saData, _nRowIndex, 1, languageID);
  }
  
  protected void AddLineBreaks(HTMLElement myElement, int nNumBreaks)
  {
    // Appends nNumBreaks line breaks; zero or a negative count adds none.
    for (int nIndex = 0; nIndex < nNumBreaks; nIndex++)
    {
      HTMLBr myBr = new HTMLBr();
      myElement.AddInnerHTMLElement(myBr);
    }
  }
  
  public HTMLScript DisplayJavascript()
  {
    return super.DisplayJavascript();
  }
  
  public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
  {
    HTMLElementCollection result = new HTMLElementCollection();
    
    int nClassID = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 1));
    // Class-520 rows come back as an empty collection, matching the missing checkbox above.
    if (nClassID != 520)
    {
      result.AddInnerHTMLElement(GetHTMLForIconColumn(_saData, _nRowIndex));
      
      result.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));
    }
    return result;
  }
  
  static
  {
    // Runs when the class loads, so the static icon method can log even before any instance
    // exists.
    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationSelectForImportView");
  }
}
