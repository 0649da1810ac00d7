/*
 * Makes readers wait until every claim held by other cancellers has been released. A writer claims
 * with its canceller, check blocks under one lock while any foreign claim remains, and release
 * removes a claim and wakes all waiters.
 */
package nl.dorritro.profiles.client;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SharedDependency
{
	public SharedDependency()
	{
		this.lock = new ReentrantLock();
		this.condition = lock.newCondition();
		this.claims = new HashSet<>();
	}
	
	public void claim(final Canceller canceller)
	{
		lock.lock();
		try
		{
			claims.add(canceller);
		}
		finally
		{
			lock.unlock();
		}
	}
	
	public void release(final Canceller canceller)
	{
		lock.lock();
		try
		{
			claims.remove(canceller);
			condition.signalAll();
		}
		finally
		{
			lock.unlock();
		}
	}

	public void check(final Canceller canceller)
	{
		lock.lock();
		try
		{
			// The caller's own claim is excluded so a canceller never waits on itself; the loop
			// re-tests after each wakeup.
			while(!copy(canceller).isEmpty())
			{
				// Thread interrupts do not end this wait; only a release can let it finish.
				condition.awaitUninterruptibly();
			}
		}
		finally
		{
			lock.unlock();
		}
	}

	/**
	 * Returns a copy with the own entry removed if it is present.
	 */
	private Set<Object> copy(final Canceller own)
	{
		final Set<Object> claims = new HashSet<>();
		for(final Object claim : this.claims)
		{
			if(claim != own)
			{
				claims.add(claim);
			}
		}
		return claims;
	}
	
	private Lock lock;
	private Condition condition;
	private Set<Object> claims;
}
