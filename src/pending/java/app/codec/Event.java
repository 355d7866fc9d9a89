/*
 * Holds one immutable event record whose fields are all final and set once in the constructor,
 * with shared message behaviour inherited from WireMessage through super(options). Three methods
 * give it value semantics, and all three visit the fields in the constructor's parameter order.
 * hashCode folds the fields into a cached number, equals compares them pairwise together with
 * unknownFields(), and toString lists the ones that are set. Type, name and time are dereferenced
 * without null checks in equals, while the other scalars and nested messages are checked for null,
 * and values is handled as a list that is always present.
 */
package app.codec;

import java.util.List;
import sg.bigo.ads.util.HashCodes;
import util.StringBuilders;

public final class Event extends WireMessage {
  
  /**
   * Single static adapter tied to Event.class, shared by every instance and reachable without an
   * object.
   */
  public static final MessageAdapter ADAPTER = new MessageAdapter(3, 0, Event.class);

  public final String category;

  public final String dimensions;

  public final Long duration;

  public final Long elapsedRealtime;

  public final String exception;

  public final Long firstTime;

  public final Long lastTime;

  public final String metaBase;

  public final String name;

  public final String p1;

  public final String p2;

  public final Long time;

  public final Long systemTime;

  public final String instanceId;
  
  public final EventType type;

  /**
   * Raw List built in the constructor from the values adapter; unlike the other fields, the
   * methods below call hashCode, equals and isEmpty on it directly without a null check.
   */
  public final List values;

  public final App app;

  public final EventPrev eventPrev;

  public final EventInfo info;

  public final Purchase purchase;

  public final Meta meta;

  public final User user;

  public final Integer count;

  public final Integer eventSeq;

  public final Integer sessionSeq;

  /**
   * The other methods follow parameter order, not field declaration order; options goes to the
   * superclass first, and each other argument is stored as given except valuesAdapter, which
   * becomes the values list.
   */
  public Event(EventType type, String name, Long time, Long systemTime, String instanceId, Long elapsedRealtime, Long duration, EventInfo info, App app, User user, Integer sessionSeq, Integer eventSeq, EventPrev eventPrev, Purchase purchase, String exception, String metaBase, Meta meta, String category, String p1, String p2, ValueAdapter valuesAdapter, String dimensions, Integer count, Long firstTime, Long lastTime, Options options) {
    super(options);
    this.type = type;
    this.name = name;
    this.time = time;
    this.systemTime = systemTime;
    this.instanceId = instanceId;
    this.elapsedRealtime = elapsedRealtime;
    this.duration = duration;
    this.info = info;
    this.app = app;
    this.user = user;
    this.sessionSeq = sessionSeq;
    this.eventSeq = eventSeq;
    this.eventPrev = eventPrev;
    this.purchase = purchase;
    this.exception = exception;
    this.metaBase = metaBase;
    this.meta = meta;
    this.category = category;
    this.p1 = p1;
    this.p2 = p2;
    // WireUtil.immutableCopyOf receives the label values along with the adapter and its result
    // becomes the list field.
    this.values = WireUtil.immutableCopyOf("values", valuesAdapter);
    this.dimensions = dimensions;
    this.count = count;
    this.firstTime = firstTime;
    this.lastTime = lastTime;
  }

  @Override
  public final int hashCode() {
    // A cached value of 0 means not yet computed, so an event whose hash really comes out as 0 is
    // recomputed on every call; that is harmless because all inputs are final.
    int result = this.cachedHashCode;
    if (result == 0) {
      // Each step adds one field's hash and multiplies by 37, and null fields add 0: unknown
      // fields hashing to 1 give 37, then a type hashing to 2 gives (37 + 2) * 37 = 1443, with int
      // overflow simply wrapping.
      result = unknownFields().hashCode() * 37;
      // type and time are dereferenced directly, so they must be non-null before hashing.
      result = (result + type.hashCode()) * 37;
      // name is folded through HashCodes.mix with the same multiplier 37 instead of the inline
      // null-check pattern.
      result = HashCodes.mix(result, 37, name);
      result = (result + time.hashCode()) * 37;
      result = (result + ((this.systemTime != null) ? this.systemTime.hashCode() : 0)) * 37;
      result = (result + ((this.instanceId != null) ? this.instanceId.hashCode() : 0)) * 37;
      result = (result + ((this.elapsedRealtime != null) ? this.elapsedRealtime.hashCode() : 0)) * 37;
      result = (result + ((this.duration != null) ? this.duration.hashCode() : 0)) * 37;
      result = (result + ((this.info != null) ? this.info.hashCode() : 0)) * 37;
      result = (result + ((this.app != null) ? this.app.hashCode() : 0)) * 37;
      result = (result + ((this.user != null) ? this.user.hashCode() : 0)) * 37;
      result = (result + ((this.sessionSeq != null) ? this.sessionSeq.hashCode() : 0)) * 37;
      result = (result + ((this.eventSeq != null) ? this.eventSeq.hashCode() : 0)) * 37;
      result = (result + ((this.eventPrev != null) ? this.eventPrev.hashCode() : 0)) * 37;
      result = (result + ((this.purchase != null) ? this.purchase.hashCode() : 0)) * 37;
      result = (result + ((this.exception != null) ? this.exception.hashCode() : 0)) * 37;
      result = (result + ((this.metaBase != null) ? this.metaBase.hashCode() : 0)) * 37;
      result = (result + ((this.meta != null) ? this.meta.hashCode() : 0)) * 37;
      result = (result + ((this.category != null) ? this.category.hashCode() : 0)) * 37;
      result = (result + ((this.p1 != null) ? this.p1.hashCode() : 0)) * 37;
      result = (result + ((this.p2 != null) ? this.p2.hashCode() : 0)) * 37;
      result = (result + this.values.hashCode()) * 37;
      result = (result + ((this.dimensions != null) ? this.dimensions.hashCode() : 0)) * 37;
      result = (result + ((this.count != null) ? this.count.hashCode() : 0)) * 37;
      result = (result + ((this.firstTime != null) ? this.firstTime.hashCode() : 0)) * 37;
      // The last field is added without the trailing multiply, so the chain ends on lastTime's
      // contribution.
      result = (result + ((this.lastTime != null) ? this.lastTime.hashCode() : 0));
      // Storing the result lets later calls skip the whole chain.
      this.cachedHashCode = result;
    } 
    return result;
  }

  @Override
  public final boolean equals(Object other) {
    // The identity short-circuit avoids comparing every field when both references point to the
    // same object.
    if (other == this)
      return true; 
    // instanceof also rejects null, and since the class is final no subclass instance can reach
    // the cast.
    if (!(other instanceof Event))
      return false; 
    Event o = (Event)other;
    // Unknown fields, type, name and time use plain equals, so this object's values for them must
    // be non-null; nullable fields go through WireUtil.equals, and values compares list contents.
    return (unknownFields().equals(o.unknownFields()) && this.type.equals(o.type) && this.name.equals(o.name) && this.time.equals(o.time) && WireUtil.equals(this.systemTime, o.systemTime) && WireUtil.equals(this.instanceId, o.instanceId) && WireUtil.equals(this.elapsedRealtime, o.elapsedRealtime) && WireUtil.equals(this.duration, o.duration) && WireUtil.equals(this.info, o.info) && WireUtil.equals(this.app, o.app) && WireUtil.equals(this.user, o.user) && WireUtil.equals(this.sessionSeq, o.sessionSeq) && WireUtil.equals(this.eventSeq, o.eventSeq) && WireUtil.equals(this.eventPrev, o.eventPrev) && WireUtil.equals(this.purchase, o.purchase) && WireUtil.equals(this.exception, o.exception) && WireUtil.equals(this.metaBase, o.metaBase) && WireUtil.equals(this.meta, o.meta) && WireUtil.equals(this.category, o.category) && WireUtil.equals(this.p1, o.p1) && WireUtil.equals(this.p2, o.p2) && this.values.equals(o.values) && WireUtil.equals(this.dimensions, o.dimensions) && WireUtil.equals(this.count, o.count) && WireUtil.equals(this.firstTime, o.firstTime) && WireUtil.equals(this.lastTime, o.lastTime));
  }

  @Override
  public final String toString() {
    // The builder starts with a leading separator so that every field, including the first, is
    // appended uniformly as a comma, key and value.
    StringBuilder builder = StringBuilders.newBuilder(", type=");
    builder.append(this.type);
    builder.append(", name=");
    builder.append(this.name);
    builder.append(", time=");
    builder.append(this.time);
    // Optional fields appear only when non-null, unlike type, name and time, which always print,
    // even as null.
    if (this.systemTime != null) {
      builder.append(", systemTime=");
      builder.append(this.systemTime);
    } 
    if (this.instanceId != null) {
      builder.append(", instanceId=");
      builder.append(this.instanceId);
    } 
    if (this.elapsedRealtime != null) {
      builder.append(", elapsedRealtime=");
      builder.append(this.elapsedRealtime);
    } 
    if (this.duration != null) {
      builder.append(", duration=");
      builder.append(this.duration);
    } 
    if (this.info != null) {
      builder.append(", info=");
      builder.append(this.info);
    } 
    if (this.app != null) {
      builder.append(", app=");
      builder.append(this.app);
    } 
    if (this.user != null) {
      builder.append(", user=");
      builder.append(this.user);
    } 
    if (this.sessionSeq != null) {
      builder.append(", xxx_session_seq=");
      builder.append(this.sessionSeq);
    } 
    if (this.eventSeq != null) {
      builder.append(", eventSeq=");
      builder.append(this.eventSeq);
    } 
    if (this.eventPrev != null) {
      builder.append(", eventPrev=");
      builder.append(this.eventPrev);
    } 
    if (this.purchase != null) {
      builder.append(", purchase=");
      builder.append(this.purchase);
    } 
    if (this.exception != null) {
      builder.append(", exception=");
      builder.append(this.exception);
    } 
    if (this.metaBase != null) {
      builder.append(", metaBase=");
      builder.append(this.metaBase);
    } 
    if (this.meta != null) {
      builder.append(", meta=");
      builder.append(this.meta);
    } 
    if (this.category != null) {
      builder.append(", category=");
      builder.append(this.category);
    } 
    if (this.p1 != null) {
      builder.append(", p1=");
      builder.append(this.p1);
    } 
    if (this.p2 != null) {
      builder.append(", p2=");
      builder.append(this.p2);
    } 
    // values is skipped when the list is empty rather than when it is null.
    if (!this.values.isEmpty()) {
      builder.append(", values=");
      builder.append(this.values);
    } 
    if (this.dimensions != null) {
      builder.append(", dimensions=");
      builder.append(this.dimensions);
    } 
    if (this.count != null) {
      builder.append(", count=");
      builder.append(this.count);
    } 
    if (this.firstTime != null) {
      builder.append(", firstTime=");
      builder.append(this.firstTime);
    } 
    if (this.lastTime != null) {
      builder.append(", lastTime=");
      builder.append(this.lastTime);
    } 
    // Replacing the first two characters turns the leading comma and space into Event{, so the
    // output reads like Event{type=..., name=..., time=...} with the closing brace appended last.
    return builder.replace(0, 2, "Event{").append('}').toString();
  }
}
