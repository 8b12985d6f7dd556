// Stand-in for the platform's ValidationFailedException, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

/**
 * A value of a condition list that is not valid for its condition type.
 */
public class ValidationFailedException extends RuntimeException
{
    public ValidationFailedException()
    {
        super("The condition value is not valid.");
    }
}
