/*
 * Stores PresentationData rows and wraps one in a new Presentation, bound to the list's
 * conference, on every read. As a result, get and iteration return fresh wrappers each time, and
 * changes persist only through their underlying PresentationData. Lookups and removals unwrap the
 * Presentation argument and compare PresentationData by equality. The list-based constructor keeps
 * the caller's list, so writes here also change that list.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List of PresentationData that hands out its items wrapped as Presentation objects.
 */
public final class PresentationList extends AbstractList<Presentation>
{
	/**
	 * Either a new ArrayList or the very list passed to the two-argument constructor.
	 */
	public List<PresentationData> items = null;
	public final Conference conference;
	
	
	public PresentationList(Conference conference)
	{
		this.conference = conference;
		items = new ArrayList<PresentationData>();
	}
	
	@Override
	public final void add(int location, Presentation object)
	{
		items.add(location, object.getPresentationData());
	}
	
	@Override
	public final boolean addAll(Collection<? extends Presentation> collection)
	{
		for (Presentation presentation : collection)
		{
			// Reads the presentation field directly, while the other methods go through
			// getPresentationData.
			items.add(presentation.presentation);
		}
		return true;
	}
	
	@Override
	public final Presentation get(int location)
	{
		// Two calls with the same index return distinct wrappers over the same data.
		// AbstractList's iterator also goes through this method.
		return new Presentation(items.get(location), conference);
	}
	
	@Override
	public final void clear()
	{
		items.clear();
	}
	
	@Override
	public final boolean contains(Object object)
	{
		// The argument must be a Presentation, or the cast throws ClassCastException.
		PresentationData data = ((Presentation) object).getPresentationData();
		return items.contains(data);
	}
	
	@Override
	public final boolean containsAll(Collection<?> collection)
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final int indexOf(Object object)
	{
		PresentationData data = ((Presentation) object).getPresentationData();
		return items.indexOf(data);
	}
	
	@Override
	public final boolean isEmpty()
	{
		return items.isEmpty();
	}
	
	@Override
	public final int lastIndexOf(Object object)
	{
		PresentationData data = ((Presentation) object).getPresentationData();
		return items.lastIndexOf(data);
	}
	
	@Override
	public final Presentation remove(int location)
	{
		PresentationData data = items.remove(location);
		return new Presentation(data, conference);
	}
	
	@Override
	public final Presentation set(int location, Presentation object)
	{
		// Returns a wrapper around the data that was replaced, not the new object.
		PresentationData oldData = items.set(location, object.getPresentationData());
		return new Presentation(oldData, conference);
	}
	
	@Override
	public final int size()
	{
		return items.size();
	}
	
	@Override
	public final boolean remove(Object object)
	{
		PresentationData data = ((Presentation) object).getPresentationData();
		return items.remove(data);
	}
	
	@Override
	public final boolean addAll(int location, Collection<? extends Presentation> collection)
	{
		throw new UnsupportedOperationException();
	}
	
	
	public PresentationList(List<PresentationData> pdList, Conference appinfo)
	{
		// Keeps a reference to pdList without copying it.
		items = pdList;
		conference = appinfo;
	}
	
	@Override
	public final boolean add(Presentation object)
	{
		return items.add(object.getPresentationData());
	}
}
