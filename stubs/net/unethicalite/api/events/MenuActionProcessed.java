/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class MenuActionProcessed
{
	String option;
	String target;
}
