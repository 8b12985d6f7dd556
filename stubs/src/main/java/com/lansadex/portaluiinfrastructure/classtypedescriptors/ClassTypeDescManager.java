// Stand-in for the platform's ClassTypeDescManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors;

public class ClassTypeDescManager
{
}
