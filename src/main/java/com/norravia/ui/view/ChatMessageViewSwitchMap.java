/*
 * Fills six static int tables, each indexed by the ordinal of a Direction, ContentType or
 * MessageStatus constant and holding the case number a switch uses for that constant. Three tables
 * cover Direction, two cover ContentType and one covers MessageStatus, all built once in the
 * static block in field order. Entries that are not set keep the int default 0, which selects no
 * case.
 */
package com.norravia.ui.view;

// Ordinal lookup tables for switches over the enums of OlxChatMessageView.
public final class ChatMessageViewSwitchMap {
    public static final int[] $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction = new int[OlxChatMessageView.Direction.values().length];
    /**
     * Declared without initializers, so as static finals each must be assigned exactly once in the
     * static block before the class finishes initializing.
     */
    public static final int[] $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction$;
    public static final int[] $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction$$;
    public static final int[] $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType;
    public static final int[] $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType$;
    public static final int[] $SwitchMap$com$olx$ui$view$OlxChatMessageView$MessageStatus;

    static {
        // RECEIVED and SENT are held in locals so all three Direction tables reuse them. Each
        // table gives RECEIVED 1 and SENT 2.
        OlxChatMessageView.Direction received = OlxChatMessageView.Direction.RECEIVED;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction[received.ordinal()] = 1;
        OlxChatMessageView.Direction sent = OlxChatMessageView.Direction.SENT;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction[sent.ordinal()] = 2;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction$ = new int[OlxChatMessageView.Direction.values().length];
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction$[received.ordinal()] = 1;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction$[sent.ordinal()] = 2;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction$$ = new int[OlxChatMessageView.Direction.values().length];
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction$$[received.ordinal()] = 1;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$Direction$$[sent.ordinal()] = 2;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType = new int[OlxChatMessageView.ContentType.values().length];
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType[OlxChatMessageView.ContentType.TEXT.ordinal()] = 1;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType[OlxChatMessageView.ContentType.IMAGE.ordinal()] = 2;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType[OlxChatMessageView.ContentType.TYPING.ordinal()] = 3;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType[OlxChatMessageView.ContentType.ATTACHMENT.ordinal()] = 4;
        // WARNING is kept in a local because the second ContentType table reuses it.
        OlxChatMessageView.ContentType warning = OlxChatMessageView.ContentType.WARNING;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType[warning.ordinal()] = 5;
        // The second ContentType table marks only WARNING, as 1. TEXT, IMAGE, TYPING and
        // ATTACHMENT read 0 there, so a switch on this table gives them no case of their own.
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType$ = new int[OlxChatMessageView.ContentType.values().length];
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$ContentType$[warning.ordinal()] = 1;
        // Status numbers follow the listing order here, NONE 1 up to READ 5, whatever the ordinals
        // of those constants are.
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$MessageStatus = new int[OlxChatMessageView.MessageStatus.values().length];
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$MessageStatus[OlxChatMessageView.MessageStatus.NONE.ordinal()] = 1;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$MessageStatus[OlxChatMessageView.MessageStatus.SENDING.ordinal()] = 2;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$MessageStatus[OlxChatMessageView.MessageStatus.UNDELIVERED.ordinal()] = 3;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$MessageStatus[OlxChatMessageView.MessageStatus.SENT.ordinal()] = 4;
        $SwitchMap$com$olx$ui$view$OlxChatMessageView$MessageStatus[OlxChatMessageView.MessageStatus.READ.ordinal()] = 5;
    }
}
