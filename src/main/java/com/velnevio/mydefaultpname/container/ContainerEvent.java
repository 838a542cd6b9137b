package com.velnevio.mydefaultpname.container;

/**
 * Posted for a container load that the screens showing it take off the bus.
 */
public final class ContainerEvent {
}
