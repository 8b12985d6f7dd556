/*
 * Marker interface that SOAPDSModel implements; it declares no members beyond IDSModelRO.
 */
package com.lansadex.portalpages.ext.providers.soap.datasource;

import com.lansadex.portalpages.admin.editors.datasource.IDSModelRO;

public interface ISOAPDSModelRO extends IDSModelRO
{
}
