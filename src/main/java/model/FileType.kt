package model

/** The kinds of file the multi-format viewer tells apart; INVALID is any it can't show. */
enum class FileType {
    PDF,
    IMAGE,
    TXT,
    /**
     * Old and new Office formats are told apart: DOC/DOCX, PPT/PPTX, XLS/XLSX.
     */
    DOC,
    DOCX,
    PPT,
    PPTX,
    XLS,
    XLSX,
    INVALID
}
