/*
 * Casts the input to a Record, hands it to the shared record handler and returns that same record.
 * Other input types throw ClassCastException.
 */
package unnamed;

public final class ValueReleaser
    implements ErrorHandler {

  @Override
  public final Object apply(Object obj) {
    RecordHolder.Record record = (RecordHolder.Record) obj;
    ResourceHolder.INSTANCE.getRecordHandler().handle(record);
    return record;
  }
}
