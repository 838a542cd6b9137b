/*
 * Runs as an intent service that deletes the downloaded files of one event's presentations and
 * posters. It reads the event id from the "eventIdExtra" extra, loads the Conference, and uses an
 * appEventID filter to query both the presentation repository and the poster loader. It then asks
 * each result to delete its downloads. Posters also need the conference config and the account's
 * poster quality setting.
 */
package com.velnevio.mydefaultpname.managecontent;

import app.menu.DatabaseHelper;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import java.util.List;

public class DeleteLargeFilesService
  extends BaseIntentService
{
  public DeleteLargeFilesService()
  {
    super("DeleteLargeFilesService");
  }
  
  @Override
  public final IBinder onBind(Intent intent)
  {
    // Returning null means clients cannot bind, so work only arrives through started intents.
    return null;
  }
  
  @Override
  public final void onHandleIntent(Intent intent)
  {
    // Called before the null check, so the foreground notification appears even when no intent is
    // delivered.
    startForegroundNotification();
    
    if(intent!=null)
    {
      String evtId = intent.getStringExtra("eventIdExtra");
      Conference conf = Conference.getConference(evtId);
      
      PresentationFilter filter = new PresentationFilter();
      // This single filter serves both the presentation query and the poster query below.
      filter.putParam("appEventID",evtId);
      
      PresentationRepository pLoader = new PresentationRepository(getApplicationContext(),conf);
      List<PresentationData> presList = pLoader.findAll(filter);
      
      for (PresentationData presentationData : presList)
      {
        Presentation pres = new Presentation(presentationData,conf);
  		pres.deleteDownloads();
      } 
      
      DatabaseHelper posterLoader = new DatabaseHelper((Context) getApplication(), 11);
      List<PosterData> posterList = posterLoader.findAll(filter);
      for (PosterData p : posterList) 
      {
    	  // The quality setting is read from the account for every poster in the loop.
    	  p.deleteDownloads(conf.getConfig(),conf.getAccount().getPosterQuality());
      }    
    }  
  }
  
}
