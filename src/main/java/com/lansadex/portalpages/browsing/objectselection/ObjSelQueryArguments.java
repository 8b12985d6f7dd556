package com.lansadex.portalpages.browsing.objectselection;

/**
 * Holds only string constants, the literal names of inputs that configure an object selector. They
 * cover the starting page, community, object, class and folder, the properties a search returns
 * and orders by, the on-click settings, the sort property and the maximum result columns.
 */
public class ObjSelQueryArguments
{
  public static final String HTMLINPUT_OBJECTSELECTION_SELECTORPAGEID = "SelectorPageID";
  public static final String HTMLINPUT_OBJECTSELECTION_SELECTORCOMMUNITYID = "SelectorCommunityID";
  public static final String HTMLINPUT_OBJECTSELECTION_SELECTOROBJECTID = "SelectorObjectID";
  public static final String HTMLINPUT_OBJECTSELECTION_SELECTORCLASSID = "SelectorClassID";
  public static final String HTMLINPUT_OBJECTSELECTION_SELECTORFOLDERID = "SelectorFolderID";
  /**
   * Each value is the exact key a request must carry, so changing a string changes what every page
   * sending it must use.
   */
  public static final String HTMLINPUT_OBJECTSELECTION_SEARCH_RETURNPROPIDS = "SearchReturnProps";
  public static final String HTMLINPUT_OBJECTSELECTION_SEARCH_ORDERBYPROPID = "DefaultOrderBy";
  public static final String HTMLINPUT_OBJECTSELECTION_ONCLICKOBJECTID = "OnClickObjectID";
  public static final String HTMLINPUT_OBJECTSELECTION_ONCLICKALIGNMENT = "OnClickAlignment";
  public static final String HTMLINPUT_OBJECTSELECTION_ONCLICKNAME = "OnClickName";
  public static final String HTMLINPUT_OBJECTSELECTION_SORTPROPERTYID = "SortPropID";
  public static final String MAX_RESULT_COLUMNS = "MaxResultColumns";
}
