package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.account.AccountDetails;

import app.velrivik.AccountTemplate;

/**
 * Fills the template with the account's details and, if given, the presentation's details.
 */
public final class AccountHarvesterRequest extends AccountTemplate
{

	public AccountHarvesterRequest(AccountDetails account, Presentation currentSession, String xmlTemplate)
	{
		super(account, xmlTemplate);
		
		// Replace the Harvester information on the specific session
		if(currentSession != null) 
		{
			replacePlaceholder("@@@@HARVESTERID@@@@", currentSession.getHarvesterId());
			replacePlaceholder("@@@@PRESENTATIONID@@@@", currentSession.getId());
		}
		
		//Replace the user information
		replacePlaceholder("@@@@LASTNAME@@@@", account.getAccountLastName());
		replacePlaceholder("@@@@FIRSTNAME@@@@", account.getAccountFirstName());
		replacePlaceholder("@@@@LEVEL@@@@", account.getAccountAccessLevel());
		replacePlaceholder("@@@@PROFILEEMAIL@@@@", account.getAccountEmail());
		replacePlaceholder("@@@@ACCOUNTASSOCID@@@@", account.getAccountAssocID());
		replacePlaceholder("@@@@ACCOUNTREGID@@@@", account.getAccountRegID());
	}
		
}
