/*
 * A bounded single-producer, single-consumer queue over the ring buffer inherited from
 * ArrayQueueBase, where a slot holding null is free. offer fills the slot at the producer index
 * and then publishes the next index with an ordered write. poll takes the slot at the consumer
 * index, nulls it and then advances that index. isEmpty and size compare the two ever-growing
 * indices, read with volatile loads, and calcElementOffset maps an index to its slot.
 */
package obfuscated;

public final class BoundedSpscQueue<E> extends ArrayQueueBase<E> {
   public BoundedSpscQueue(int capacity) {
      super(capacity);
      Math.min(capacity / 4, QueueSettings.LOOK_AHEAD_LIMIT.intValue());
   }

   @Override
   public final boolean isEmpty() {
      return this.lvProducerIndex() == this.lvConsumerIndex();
   }

   @Override
   public final boolean offer(E element) {
      if (element != null) {
         long index = this.producerIndex;
         long offset = this.calcElementOffset(index);
         E[] buffer = this.buffer;
         // A non-null slot has not yet been cleared by poll, so the queue is full here; offer
         // fails and leaves the producer index where it was.
         if (ArrayAccess.lvElement(buffer, offset) != null) {
            return false;
         } else {
            // The element is stored before the index is published, so a reader that sees the new
            // producer index also sees the element.
            ArrayAccess.soElement(buffer, offset, element);
            this.soProducerIndex(index + 1L);
            return true;
         }
      } else {
         throw new NullPointerException("null elements not allowed");
      }
   }

   public final long lvConsumerIndex() {
      return UnsafeHolder.UNSAFE.getLongVolatile(this, ConsumerIndexFields.CONSUMER_INDEX_OFFSET);
   }

   @Override
   public final E peek() {
      // Returns the element at the consumer index without removing it, or null when that slot is
      // still empty.
      return (E)ArrayAccess.lvElement(this.buffer, this.calcElementOffset(this.consumerIndex));
   }

   @Override
   public final E poll() {
      long index = this.consumerIndex;
      long offset = this.calcElementOffset(index);
      E[] buffer = this.buffer;
      Object element = ArrayAccess.lvElement(buffer, offset);
      // A null slot means the producer has not filled it yet; poll returns null and does not
      // advance.
      if (element == null) {
         return null;
      } else {
         // Clearing the slot before advancing is what lets offer's null check treat it as free
         // again.
         ArrayAccess.soElement(buffer, offset, null);
         this.soConsumerIndex(index + 1L);
         return (E)element;
      }
   }

   @Override
   public final int size() {
      long consumer;
      long nextConsumer;
      // re-reads until the consumer index is stable around the producer read
      for(consumer = this.lvConsumerIndex(); true; consumer = nextConsumer) {
         long producer = this.lvProducerIndex();
         nextConsumer = this.lvConsumerIndex();
         if (consumer == nextConsumer) {
            // The result is accepted only when both consumer reads agree; for example consumer 5
            // and producer 9 give a size of 4.
            return (int)(producer - nextConsumer);
         }
      }
   }

   public final long lvProducerIndex() {
      return UnsafeHolder.UNSAFE.getLongVolatile(this, ProducerIndexFields.PRODUCER_INDEX_OFFSET);
   }

   public final void soConsumerIndex(long index) {
      UnsafeHolder.UNSAFE.putOrderedLong(this, ConsumerIndexFields.CONSUMER_INDEX_OFFSET, index);
   }

   public final void soProducerIndex(long index) {
      UnsafeHolder.UNSAFE.putOrderedLong(this, ProducerIndexFields.PRODUCER_INDEX_OFFSET, index);
   }
}
