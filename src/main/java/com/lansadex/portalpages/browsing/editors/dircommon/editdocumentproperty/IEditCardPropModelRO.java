package com.lansadex.portalpages.browsing.editors.dircommon.editdocumentproperty;

import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.portaluiinfrastructure.expandablelist.properties.IExpListPropModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Read-only model that the view casts m_model to. GetPickListValues returns a two-dimensional
 * array. The view takes the option count from index 0 and the display strings from index 2, and
 * treats a null result as an empty list.
 */
public interface IEditCardPropModelRO extends IExpListPropModelRO
{
  /**
   * Returns the number of properties
   * 
   * @return the number of properties
   */
  public int GetNumProperties();

  /**
   * Return the newly selected property id
   */
  public int GetNewlySelectedPropertyID();

  /**
   * Returns the unused property list
   */
  public XPSortedDictionary GetUnusedProperties();

  /**
   * Returns the row icon
   * 
   * @return the image type for the rows
   */
  public PTImageType GetRowIcon();

  /**
   * Returns true if the pick values for the row are valid
   */
  public boolean CheckPickValuesAreValid(int _nRow);

  /**
   * Utility function to convert the input value to its string
   * representation.
   */
  public String GetStringFromObjectValue(Object _oValue, int _nPropertyType);

  /**
   * Returns the pick values
   * 
   * @param _nPropertyID the property id
   * @return the pick values
   */
  public Object[][] GetPickListValues(int _nPropertyID);

  /**
   * Utility to return the pick type for the row's property
   */
  public int GetPickType(int _nRow);
}
