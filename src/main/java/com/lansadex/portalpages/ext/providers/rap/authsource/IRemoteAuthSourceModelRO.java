/*
 * Remote auth source model interface that adds nothing to IAuthSourceModelRO.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.portalpages.admin.editors.authsource.IAuthSourceModelRO;

public interface IRemoteAuthSourceModelRO extends IAuthSourceModelRO
{

}
