/*
 * Contract for a callback that acts on one object passed to it.
 */
package com.jallelia.geopueblos.Interfaces;

public interface IAction
{
     public void doAction(Object objDeposit);
};
