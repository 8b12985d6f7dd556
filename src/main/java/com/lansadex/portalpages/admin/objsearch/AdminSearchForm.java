/*
 * Builds the HTML for an admin object search. A SearchFormFactory is configured with fixed and
 * keyed optional settings, its result element is fetched, and a one-row table is appended to it.
 * That row holds an optional prompt, an object-type pulldown, a folder-scope pulldown, a text box
 * and a submit control. Pulldown option values are the same keys passed to AddOptionalSetting, so
 * choosing an option selects the settings registered under that key. The full overload exposes
 * every switch, while the short one fixes them to produce a complete form. An HTMLException during
 * construction yields an element carrying the exception message instead.
 */
package com.lansadex.portalpages.admin.objsearch;

import com.lansadex.portaluiinfrastructure.search.SearchFormFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Holds only static builders; the public constructor keeps no state.
 */
public class AdminSearchForm
{
    
    public AdminSearchForm()
    {
    }

    /**
     * Returns the factory's result element with the search row appended. bReturnCompleteForm goes
     * to the factory and also decides whether the target is set and whether the enclosing-form
     * override can apply. When nSelectableClassIDs is null, the user picks the class from a
     * pulldown; otherwise the given IDs are required and no pulldown is drawn. A non-null
     * additionalElements is placed after the submit control in the last cell.
     */
    public static HTMLElement GetObjectSearchForm( AActivitySpace m_asOwner, 
                                                   String  strFormName, 
                                                   String  strTargetActivitySpaceName, 
                                                   String  strTargetActivitySpaceID, 
                                                   String  strTargetPageID,
                                                   String strPrompt,
                                                   int nCurrentAdminFolder,
                                                   int[] nSelectableClassIDs,
                                                   boolean bMakeEditLinks,
                                                   boolean bReturnCompleteForm,
                                                   boolean bOverrideEnclosingFormAndSubmitToSearchResultPage,
                                                   HTMLElement additionalElements, boolean validateAlert)
    {
        // Replaced by an error element in the catch block, so an HTMLException still leaves the
        // caller with an element to render.
        HTMLElement admSearchForm = null;
        try
        {
          // The form name is passed for both of the first two arguments and is reused below to
          // name the plain submit button.
          SearchFormFactory sff =new SearchFormFactory( strFormName, strFormName, m_asOwner, bReturnCompleteForm );
          sff.SetValidateAlert(validateAlert);
          // Example: with bReturnCompleteForm false and a null target name, SetTarget is skipped
          // entirely and none of the three target strings reach the factory.
          if( bReturnCompleteForm || null!=strTargetActivitySpaceName )//if we only need to return the link string, target set won't be used
            sff.SetTarget( strTargetActivitySpaceName, strTargetActivitySpaceID, strTargetPageID );
          // Required settings apply whatever the user picks in the pulldowns, unlike the keyed
          // optional settings registered below.
          sff.AddRequiredSetting( 15, 1 );
          
          // setting 17 holds the class IDs to search
          if( null!=nSelectableClassIDs)
          {
              // A caller-fixed class list makes the class-type pulldown unneeded, which is why
              // that pulldown is drawn only when this array is null.
              sff.AddRequiredSetting( 17, nSelectableClassIDs );
          }
          else
          {
              // Each key registers one class ID under setting 17, and the same keys reappear as
              // option values in the type pulldown. For example, choosing the "fol" option selects
              // class ID 20.
              sff.AddOptionalSetting( "gtl", 17, new int[]{61});
              sff.AddOptionalSetting( "use", 17, new int[]{1});
              sff.AddOptionalSetting( "gro", 17, new int[]{2});
              sff.AddOptionalSetting( "aut", 17, new int[]{3});
              sff.AddOptionalSetting( "fol", 17, new int[]{20});
              sff.AddOptionalSetting( "fil", 17, new int[]{32});
              sff.AddOptionalSetting( "sav", 17, new int[]{33});
              sff.AddOptionalSetting( "dat", 17, new int[]{35});
              sff.AddOptionalSetting( "pro", 17, new int[]{36});
              sff.AddOptionalSetting( "typ", 17, new int[]{37});
              sff.AddOptionalSetting( "cra", 17, new int[]{38});
              sff.AddOptionalSetting( "gad", 17, new int[]{43});
              sff.AddOptionalSetting( "inv", 17, new int[]{44});
              sff.AddOptionalSetting( "fed", 17, new int[]{46});
              sff.AddOptionalSetting( "gcs", 17, new int[]{48});
              sff.AddOptionalSetting( "ctp", 17, new int[]{54});
              sff.AddOptionalSetting( "bun", 17, new int[]{55});
              sff.AddOptionalSetting( "pgt", 17, new int[]{56});
              sff.AddOptionalSetting( "job", 17, new int[]{256});
              sff.AddOptionalSetting( "com", 17, new int[]{512});
              sff.AddOptionalSetting( "cpg", 17, new int[]{514});
              sff.AddOptionalSetting( "sbp", 17, new int[]{8});
              sff.AddOptionalSetting( "web", 17, new int[]{47});
              sff.AddOptionalSetting( "ext", 17, new int[]{58});
              sff.AddOptionalSetting( "pfs", 17, new int[]{7});
          }
          // 21: parent folder IDs, 23: whether descendants are included
          sff.AddOptionalSetting( "thisfold",21, new int[]{nCurrentAdminFolder});
          // Each scope key pairs a folder list with a descendant flag. "thisfold" uses the current
          // folder without descendants, and "subfold" uses the same folder with descendants.
          sff.AddOptionalSetting( "thisfold",23, false);
          sff.AddOptionalSetting( "subfold", 21, new int[]{nCurrentAdminFolder});        
          sff.AddOptionalSetting( "subfold",23, true);
          // "allfold" uses folder 1 with descendants. This is the same ID that
          // AdminSearchModel.GetRootFolderID returns.
          sff.AddOptionalSetting( "allfold", 21, new int[]{ 1 });
          sff.AddOptionalSetting( "allfold",23, true);
          
          // When this flag is false, SetPageMode is never called.
          if(bMakeEditLinks)
            sff.SetPageMode("admin");
                    
          // The override applies only to a fragment meant to sit inside another form; with a
          // complete form, this flag has no effect.
          if( !bReturnCompleteForm && bOverrideEnclosingFormAndSubmitToSearchResultPage )
              sff.OverrideEnclosingFormAndSubmitToSearchResultPage();
          
          // All settings, the target and the mode are registered before the result is built. The
          // row constructed below is then added to this returned element.
          admSearchForm = sff.GetResult();
          
          // A single full-width table whose one row carries every control from left to right.
          HTMLTable admCopyTable = new HTMLTable();
          admCopyTable.SetCellSpacing( "0" );
          admCopyTable.SetCellPadding( "3" );
          admCopyTable.SetWidth( "100%" );
          admSearchForm.AddInnerHTMLElement( admCopyTable );
         
          HTMLTableRow admCopyTR = new HTMLTableRow();
          admCopyTR.SetStyleClass( PTStyleClass.OBJECTSEARCH_BG );
          admCopyTable.AddInnerHTMLElement( admCopyTR );
          
          // A null prompt omits the header cell, so the row starts directly with the pulldowns.
          if( null!=strPrompt )
          {
            HTMLTableCell admCopyHeaderTD = new HTMLTableCell();
            admCopyHeaderTD.SetHeight( "25" );
            admCopyHeaderTD.SetVAlign( "middle" );
            admCopyHeaderTD.SetNoWrap( true );
            admCopyTR.AddInnerHTMLElement( admCopyHeaderTD );
            admCopyHeaderTD.SetStyleClass( PTStyleClass.OBJECTSEARCH_HEADER );
            admCopyHeaderTD.AddInnerHTMLString( strPrompt );
          }
          if( null==nSelectableClassIDs )
          {//if client does not give classIDs, find out the class type to search 
            HTMLTableCell admCopyTypeTD = new HTMLTableCell();
            admCopyTypeTD.SetHeight( "25" );
            admCopyTypeTD.SetVAlign( "middle" );
            admCopyTR.AddInnerHTMLElement( admCopyTypeTD );
                    
            // Select names come from the factory in call order, so this select, when drawn, is
            // named before the folder-scope select further down.
            HTMLSelect searchTypeSelect = new HTMLSelect( sff.GetNextSelectName(), "" );
            searchTypeSelect.SetStyleClass( PTStyleClass.FORM_PULLDOWN_TEXT );

            // The "all" option is preselected and added directly to the select. The other options
            // are gathered in optOne and added afterwards as a group, which keeps "all" at the
            // top.
            HTMLOption searchTypeOptAll = new HTMLOption( "all" );
            searchTypeOptAll.SetSelected( true );
            HTMLElementCollection optOne = new HTMLElementCollection();
         
            // Labels are localized strings looked up by number in the named message bundle; the
            // numbers are not class IDs.
            searchTypeOptAll.AddInnerHTMLString( m_asOwner.GetString( 209, "ptmsgs_portalinfrastructure" ) );
            searchTypeSelect.AddInnerHTMLElement( searchTypeOptAll );
            HTMLOption searchTypeOptCodeList = new HTMLOption( "fol" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 218, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "gtl" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 235, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "aut" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 217, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );

            searchTypeOptCodeList = new HTMLOption( "com" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 237, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "cpg" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 505, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "ctp" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 231, "ptmsgs_portalinfrastructure" ) );                                
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "cra" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 224, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "dat" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 221, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "typ" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 223, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );       
            
            searchTypeOptCodeList = new HTMLOption( "ext" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 317, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
            
            searchTypeOptCodeList = new HTMLOption( "fed" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 470, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "fil" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 219, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "gro" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 216, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "inv" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 226, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "job" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 236, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "pgt" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 233, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "pfs" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 301, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "gad" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 225, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "bun" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 232, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "gcs" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 228, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "pro" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 222, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            searchTypeOptCodeList = new HTMLOption( "sav" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 220, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );        
            
            searchTypeOptCodeList = new HTMLOption( "sbp" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 519, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );  
        
            searchTypeOptCodeList = new HTMLOption( "use" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 215, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );        
        
            searchTypeOptCodeList = new HTMLOption( "web" );
            searchTypeOptCodeList.AddInnerHTMLString( m_asOwner.GetString( 234, "ptmsgs_portalinfrastructure" ) );
            optOne.AddInnerHTMLElement( searchTypeOptCodeList );
        
            // Adding the collection after the "all" option places the per-class options below it,
            // in the order they were added to optOne.
            searchTypeSelect.AddInnerHTMLElement( optOne );
            admCopyTypeTD.AddInnerHTMLElement( searchTypeSelect );
          }
          
          HTMLTableCell admCopyFoldTD = new HTMLTableCell();
          admCopyFoldTD.SetHeight( "25" );
          admCopyFoldTD.SetVAlign( "middle" );
          admCopyTR.AddInnerHTMLElement( admCopyFoldTD );
          
          // No option is marked selected, so the browser shows the first one, "allfold", by
          // default.
          HTMLSelect admCopySele = new HTMLSelect( sff.GetNextSelectName(), "" );
          admCopySele.SetStyleClass( PTStyleClass.FORM_PULLDOWN_TEXT );
          
          HTMLOption optAll = new HTMLOption( "allfold" );
          optAll.AddInnerHTMLString( m_asOwner.GetString( 210, "ptmsgs_portalinfrastructure" ) );
          admCopySele.AddInnerHTMLElement( optAll );
          
          HTMLOption opt = new HTMLOption( "thisfold" );
          opt.AddInnerHTMLString( m_asOwner.GetString( 211, "ptmsgs_portalinfrastructure" ) );
          admCopySele.AddInnerHTMLElement( opt );
          
          HTMLOption optSub = new HTMLOption( "subfold" );
          optSub.AddInnerHTMLString( m_asOwner.GetString( 212, "ptmsgs_portalinfrastructure" ) );
          admCopySele.AddInnerHTMLElement( optSub );
          
          admCopyFoldTD.AddInnerHTMLElement( admCopySele );
          
          // A width of 100% lets this last cell take the remaining row width, leaving the pulldown
          // cells at their natural size.
          HTMLTableCell admCopyStartTD = new HTMLTableCell();
          admCopyStartTD.SetWidth( "100%" );
          admCopyStartTD.SetHeight( "25" );
          admCopyStartTD.SetVAlign( "middle" );
          admCopyStartTD.SetNoWrap( true );
          // The box's name and onkeydown script both come from the factory, so they match the form
          // the factory built.
          HTMLInput admCopyStartText= new HTMLInput( HTMLInputTypes.TEXT_TYPE, sff.GetInputBoxName(), "myID" );
          admCopyStartText.SetOnKeyDown(sff.GetInputBoxOnKeyDown());
          admCopyStartText.SetSize( "30" );
          admCopyStartText.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
          admCopyStartTD.AddInnerHTMLElement( admCopyStartText );
          admCopyTR.AddInnerHTMLElement( admCopyStartTD );
          
          // A non-null onclick from the factory means the search is started by script, so an image
          // link replaces the submit button.
          String onclickAction = sff.GetAnchorOnClick();
          if( null!=onclickAction)
          {
          	// The href "#" keeps the link on the page; the onclick script performs the search.
          	HTMLAnchor submitAnchor = new HTMLAnchor( "#" );

          	submitAnchor.SetOnClick(onclickAction);
          	
          	submitAnchor.SetPreComment(m_asOwner.GetString( 293, "ptmsgs_portalinfrastructure" ));
          	
          	HTMLImg searchImg =SearchFormFactory.GetSearchButton(m_asOwner);
          	searchImg.SetAlign("absmiddle");
          	submitAnchor.AddInnerHTMLElement(searchImg);
          	
          	// A non-breaking space separates the text box from the image link.
          	admCopyStartTD.AddInnerHTMLString("&nbsp;");
          	admCopyStartTD.AddInnerHTMLElement( submitAnchor);
          }
          else
          {
            // Example: the form name "objSearch" gives a submit input named "in_su_objSearch",
            // labeled with localized string 293.
            HTMLInput admCopySubmit = new HTMLInput( HTMLInputTypes.SUBMIT_TYPE, "in_su_" + strFormName, "" );
            admCopySubmit.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
            admCopySubmit.SetValue( m_asOwner.GetString( 293, "ptmsgs_portalinfrastructure" ) );
            admCopyStartTD.AddInnerHTMLElement( admCopySubmit );
          }
          
         // Extra caller content lands in the same cell, after whichever submit control was added
         // above.
         if( null!=additionalElements)
         {
        	admCopyStartTD.AddInnerHTMLElement( additionalElements);
         }
        }
        catch(HTMLException e)
        {
          // Everything built before the exception is discarded; the caller receives only the
          // message text wrapped in an element.
          admSearchForm=new HTMLGenericElement(e.getMessage());
        }

        return admSearchForm;
    }

  /**
   * Shortcut that returns a complete form with no edit links, no enclosing-form override and no
   * extra elements, cast to HTMLForm.
   */
  public static HTMLForm GetObjectSearchForm( AActivitySpace m_asOwner, 
          String  strFormName, 
          String  strTargetActivitySpaceName, 
          String  strTargetActivitySpaceID, 
          String  strTargetPageID,
          String strPrompt,
          int nCurrentAdminFolder,
          int[] nSelectableClassIDs, boolean validateAlert)
  {
  	// The three literal booleans map in order to bMakeEditLinks false, bReturnCompleteForm true
  	// and bOverrideEnclosingFormAndSubmitToSearchResultPage false.
  	return (HTMLForm) GetObjectSearchForm(m_asOwner,strFormName,strTargetActivitySpaceName,strTargetActivitySpaceID,strTargetPageID,strPrompt,nCurrentAdminFolder,nSelectableClassIDs,false, true,false, null, validateAlert);
  }
}
